/**
 * A Fractal that keeps a link back to the realtime frame that created it.
 */
class DemoFractal extends Fractal {
	private RealtimeFrame aboutFrame;

	public DemoFractal(RealtimeFrame Ab) {
		aboutFrame = Ab;// keep a reference to the owning realtime frame

	}


}
