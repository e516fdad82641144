/**
 * Builds quaternions (1,2,3,4) and (5,6,7,8), calls multiply on the first with the second,
 * ignoring any return value, then prints the first's real, i, j and k parts.
 */
public class Test {

	public static void main(String[] args) {
		QuaternionNumber q1 = new QuaternionNumber(1,2,3,4);
		QuaternionNumber q2 = new QuaternionNumber(5,6,7,8);
		q1.multiply(q2);

		System.out.println("q1 r  " + q1.getReal());
		System.out.println("q1 i  " + q1.getI());
		System.out.println("q1 j  " + q1.getJ());
		System.out.println("q1 k  " + q1.getK());
	}
}
