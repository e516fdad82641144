/**
 * A Fractal that keeps a link back to the realtime frame that created it.
 */
class DemoFractal extends Fractal {
	private RealtimeFrame realtimeFrame;

	public DemoFractal(RealtimeFrame frame) {
		realtimeFrame = frame;// keep a reference to the owning realtime frame

	}


}
