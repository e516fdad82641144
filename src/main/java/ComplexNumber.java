/**
 * Mutable complex number whose arithmetic methods overwrite this instance with the result instead
 * of returning a new value. Every operation reads through getReal/getImaginary and writes through
 * setReal/setImaginary. Division multiplies both numerator and denominator by the divisor's
 * conjugate, which turns the denominator into the real value a²+b², and then divides each part by
 * it. Despite its name, equals assigns the given value to this instance rather than comparing the
 * two.
 */
class ComplexNumber {
  double real;
  double imaginary;

  public ComplexNumber() {
    real = 0;
    imaginary = 0;
  }

  public ComplexNumber(double real, double imaginary) {
    this.real = real;
    this.imaginary = imaginary;
  }

  public ComplexNumber(ComplexNumber z1) {
    setReal(z1.getReal());
    setImaginary(z1.getImaginary());
  }

  public void add(ComplexNumber z1) {
    setReal(getReal()+z1.getReal());
    setImaginary(getImaginary()+z1.getImaginary());
  }

  public void add(double real, double imaginary) {
    setReal(getReal()+real);
    setImaginary(getImaginary()+imaginary);
  }

  public void subtract(ComplexNumber z1) {
    setReal(getReal()-z1.getReal());
    setImaginary(getImaginary()-z1.getImaginary());
  }

  public void subtract(double real, double imaginary) {
    setReal(getReal()-real);
    setImaginary(getImaginary()-imaginary);
  }

  public void multiply(ComplexNumber z1) {
    // The new real part waits in store until the imaginary part is set. Setting it first would
    // feed the updated real part into the imaginary formula.
    double store = getReal()*z1.getReal() - getImaginary()*z1.getImaginary();
    setImaginary(getReal()*z1.getImaginary() + z1.getReal()*getImaginary());
    setReal(store);
  }

  public void multiply(double real, double imaginary) {
    double store = getReal()*real - getImaginary()*imaginary;
    setImaginary(getReal()*imaginary + getImaginary()*real);
    setReal(store);
  }

  public void divide(ComplexNumber z1) {
    // Example with (1+2i)/(3+4i): the conjugate 3-4i gives a dividend of 11+2i and a divisor of
    // 25, so the result is 0.44+0.08i. A zero divisor gives 0/0, which is NaN in both parts.
    ComplexNumber conjugate = new ComplexNumber(z1.getReal(), -1*z1.getImaginary());
    ComplexNumber dividend = new ComplexNumber(this);
    ComplexNumber divisor = new ComplexNumber(z1);
    dividend.multiply(conjugate);
    divisor.multiply(conjugate);
    setReal(dividend.getReal()/divisor.getReal());
    setImaginary(dividend.getImaginary()/divisor.getReal());
  }

  public void divide(double real, double imaginary) {
    ComplexNumber conjugate = new ComplexNumber(real, -imaginary);
    ComplexNumber dividend = new ComplexNumber(this);
    ComplexNumber divisor = new ComplexNumber(real, imaginary);
    dividend.multiply(conjugate);
    divisor.multiply(conjugate);
    setReal(dividend.getReal()/divisor.getReal());
    setImaginary(dividend.getImaginary()/divisor.getReal());
  }

  /**
   * Multiplies by a copy of the starting value power-1 times, so power 3 gives z³. A power of 1 or
   * less leaves the value unchanged.
   */
  public void power(int power) {
    ComplexNumber number = new ComplexNumber(this);
    for (int i=1; i<power; i++)
      multiply(number);
  }

  public void equals(ComplexNumber c1) {
    setReal(c1.getReal());
    setImaginary(c1.getImaginary());
  }

  public void equals (double real, double imaginary) {
    setReal(real);
    setImaginary(imaginary);
  }

  /**
   * Negates only the imaginary part, turning a+bi into a-bi in place.
   */
  public void conjugate() {
    setImaginary(-1*getImaginary());
  }

  public double getReal() {
	return real;
  }

  public void setReal(double real) {
    this.real = real;
  }

  public double getImaginary() {
	return imaginary;
  }

  public void setImaginary(double imaginary) {
	this.imaginary = imaginary;
  }

}
