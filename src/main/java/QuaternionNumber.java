/**
 * Basic quaternion number that implements standard operations
 */
class QuaternionNumber {
	//variables
	double real;
	double i;
	double j;
	double k;

	//constructors
	public QuaternionNumber() {
		this.real = 0;
		this.i = 0;
		this.j = 0;
		this.k = 0;
	}
	public QuaternionNumber(double real, double i, double j, double k) {
		this.real = real;
		this.i = i;
		this.j = j;
		this.k = k;
	}

	/**
	 * Copies values, so later changes to either quaternion do not affect the other.
	 */
	public QuaternionNumber(QuaternionNumber p) {
		this.setReal(p.getReal());
		this.setI(p.getI());
		this.setJ(p.getJ());
		this.setK(p.getK());
	}

	/**
	 * Add the given quaternion
	 * @param p Quaternion number to be added
	 */
	public void add(QuaternionNumber p) {
		this.setReal(this.getReal() + p.getReal());
		this.setI(this.getI() + p.getI());
		this.setJ(this.getJ() + p.getJ());
		this.setK(this.getK() + p.getK());
	}

	/**
	 * Add the values given to the current quaternion
	 * @param w Real
	 * @param x i
	 * @param y j
	 * @param z k
	 */
	public void add(double w, double x, double y, double z) {
		this.setReal(this.getReal() + w);
		this.setI(this.getI() + x);
		this.setJ(this.getJ() + y);
		this.setK(this.getK() + z);
	}

	/**
	 * Subtraction of the given quaternion
	 * @param p Quaternion number to be subtracted
	 */
	public void subtract(QuaternionNumber p) {
		this.setReal(this.getReal() - p.getReal());
		this.setI(this.getI() - p.getI());
		this.setJ(this.getJ() - p.getJ());
		this.setK(this.getK() - p.getK());
	}

	/**
	 * Subtract the given values from the current quaternion
	 * @param w Real
	 * @param x i
	 * @param y j
	 * @param z k
	 */
	public void subtract(double w, double x, double y, double z) {
		this.setReal(this.getReal() - w);
		this.setI(this.getI() - x);
		this.setJ(this.getJ() - y);
		this.setK(this.getK() - z);
	}

	/**
	 * Multiply by the given quaternion
	 * @param p Quaternion number to multiply by
	 */
	public void multiply(QuaternionNumber p) {
		// Hamilton product this*p, with this on the left; quaternion products do not commute, so
		// this differs from p*this.
		double r = this.getReal() * p.getReal() - this.getI() * p.getI() - this.getJ() * p.getJ() - this.getK() * p.getK();

		double i = this.getReal() * p.getI() + this.getI() * p.getReal() + this.getJ() * p.getK() - this.getK() * p.getJ();

		double j = this.getReal() * p.getJ() + this.getJ() * p.getReal() + this.getK() * p.getI() - this.getI() * p.getK();

		double k = this.getReal() * p.getK() + this.getK() * p.getReal() + this.getI() * p.getJ() - this.getJ() * p.getI();

		// All four parts are computed into locals first because each formula reads the old values;
		// writing a field early would corrupt the rest.
		this.setReal(r);
		this.setI(i);
		this.setJ(j);
		this.setK(k);
	}

	/**
	 * Multiply by the quaternion made of the given values
	 * @param r Real
	 * @param x i
	 * @param y j
	 * @param z k
	 */
	public void multiply(double r, double x, double y, double z) {
		double real = this.getReal() * r - this.getI() * x - this.getJ() * y - this.getK() * z;

		double i = this.getReal() * x + this.getI() * r + this.getJ() * z - this.getK() * y;

		double j = this.getReal() * y + this.getJ() * r + this.getK() * x - this.getI() * z;

		double k = this.getReal() * z + this.getK() * r + this.getI() * y - this.getJ() * x;

		this.setReal(real);
		this.setI(i);
		this.setJ(j);
		this.setK(k);
	}

	/**
	 * Get the length of the quaternion
	 * @return Length of quaternion
	 */
	public double getMagnitude() {
		return Math.sqrt((this.real*this.real) + (this.i*this.i) + (this.j*this.j) + (this.k*this.k));
	}
	
	/**
	 * Divide the current quaternion by the given quaternion
	 * @param p Quaternion to divide by
	 */
	public void divide(QuaternionNumber p) {
		 // create the conjugate of p
        QuaternionNumber q2 = new QuaternionNumber(p.getReal(), -p.getI(), -p.getJ(), -p.getK());

        // multiply this and p by the conjugate
        QuaternionNumber q1 = new QuaternionNumber(this);
        // p times its conjugate leaves only a real part equal to the squared magnitude, e.g.
        // (1,2,0,0) gives 5, so dividing by its real part finishes the division.
        QuaternionNumber q3 = new QuaternionNumber(p);
        // Result is this * conj(p), the conjugate multiplied on the right of this.
        q1.multiply(q2);
        q3.multiply(q2);

        // A zero p gives 0/0 here, so every part becomes NaN rather than throwing.
        this.setReal(q1.getReal()/q3.getReal());
        this.setI(q1.getI()/q3.getReal());
        this.setJ(q1.getJ()/q3.getReal());
        this.setK(q1.getK()/q3.getReal());
	}

	/**
	 * Raise the quaternion to the given power
	 * @param p Power to raise it to
	 */
	public void power(int p) {
		// Copy of the starting value, since this changes on every pass; multiplying by this
		// instead would square each time.
		QuaternionNumber q = new QuaternionNumber(this);
		// Values of p at or below 1 leave the quaternion unchanged, so p=0 does not give 1 and
		// negative powers do not invert.
		for (int i = 1; i < p; i++) {
			this.multiply(q);
		}
	}

	/**
	 * Set the current quaternion to the given one
	 * @param p Quaternion to equal
	 */
	public void equals(QuaternionNumber p) {
		// Copies the values of p into this and returns nothing, so it does not override
		// Object.equals and is not a comparison.
		this.setReal(p.getReal());
		this.setI(p.getI());
		this.setJ(p.getJ());
		this.setK(p.getK());
	}
	

	// ===========
	// conjugate
	// ===========
	public void conjugate() {
		this.setI(-this.getI());
		this.setJ(-this.getJ());
		this.setK(-this.getK());
	}

	// getter
	public double getReal() {
		return this.real;
	}
	public double getI() {
		return this.i;
	}
	public double getJ() {
		return this.j;
	}
	public double getK() {
		return this.k;
	}
	// setter
	public void setReal(double real) {
		this.real = real;
	}
	public void setI(double i) {
		this.i = i;
	}
	public void setJ(double j) {
		this.j = j;
	}
	public void setK(double k) {
		this.k = k;
	}
}
