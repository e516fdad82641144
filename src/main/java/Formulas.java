/**
 * Counts iterations for one point of a 2D complex plane or a 4D quaternion space. Each calculate
 * overload first stores either the Julia constant from param or the point itself into Real, I, J
 * and K, loads the iteration limit and bailout, then dispatches on the type number to one formula
 * method. Escape-time formulas raise z to a power and add that constant until its size passes the
 * bailout or the limit is hit. Newton-style formulas step until the size of the iterate stops
 * changing. The formula methods read these shared fields instead of taking them as arguments, so a
 * public formula method called directly uses whatever the last calculate call stored, and every
 * formula method resets iters.
 */
public class Formulas implements java.io.Serializable {

        /**
         * Held by reference and read again on every calculate call, so changes to it take effect
         * on the next point; as a non-transient field of a Serializable class it must itself be
         * serializable for a Formulas object to be serialized.
         */
        Parameters param;

        /**
         * nBail and nMaxI are reloaded from param by each calculate call; iters is reset to 0 by
         * each formula method and returned as its result, so it only holds the count for the most
         * recent point.
         */
        private int nBail,
                nMaxI,
                iters;

        /**
         * The constant c used on every step, with I, J and K as its imaginary parts; J and K are
         * only assigned by the quaternion overload of calculate and keep their last values,
         * initially 0, under the complex one.
         */
        private double rC,
                iC,
                Real,
                I,
                J,
                K;

        /**
         * No limits are loaded here, so nMaxI stays 0 until calculate runs and any formula method
         * called before that returns 0 at once, because iters < 0 fails.
         */
        public Formulas(Parameters param) {
                super();
                this.param = param;
             
        }

        /*
         * The following two methods calculate() are the main calculating methods.
         * They set up the constant (the point itself, or the Julia constant) and
         * the iteration limits, then pass the point to the fractal function
         * selected by the parameter type.
         */
        public int calculate(double re, double im) {
                
                // Pull out the parameter information from the Parameters class.
                if (param.getJulia()) {
                        // In Julia mode every point shares one constant and the point only sets
                        // the starting z; otherwise the point is both the start and the constant.
                        Real = param.getReal();
                        I = param.getI();
                } else {
                        Real = re;
                        I = im;
                }

                nMaxI = param.getMaxIterations();
                nBail = param.getBailout();

                // Types outside 0 to 17 reach default and return -1, a value no formula method
                // returns since counts start at 0.
                switch (param.getType()) {
                case 0: // Complex - z squared (set)
                        return complexPowerSquare(re, im);
                case 1: // Complex - z cubed
                        return complexPowerCubed(re, im);
                case 2: // Complex - fourth power
                        return complexPowerFourth(re, im);
                case 3: // Complex - fifth power
                case 4: // Complex - sixth power
                case 5: // Complex - seventh power
                case 6: // Complex - eighth power
                case 7: // Complex - ninth power
                case 8: // Complex - tenth power
                        // Types 3 to 8 map to powers 5 to 10 by adding 2, so type 3 gives z^5 and
                        // type 8 gives z^10.
                        return complexPower(re, im, param.getType() + 2);
                case 9: // Complex - Newton (z-3)
                        return complexNewtonZ3(re, im);
                case 10: // Complex - Newton (z-4)
                case 11: // Complex - Newton (z-5)
                case 12: // Complex - Newton (z-6)
                case 13: // Complex - Newton (z-7)
                case 14: // Complex - Newton (z-8)
                case 15: // Complex - Newton (z-9)
                        // Types 10 to 15 map to exponents 4 to 9 by subtracting 6, following the
                        // exponent 3 handled by case 9.
                        return complexNewtonZPower(re, im, param.getType() - 6);
                case 16: // Complex - Experiment 1
                        return experiment1(re, im);
                case 17: // Complex - Experiment 2
                        return experiment2(re, im);
               
                default:
                        return -1;
                }
        }

        public int calculate(double w, double x, double y, double z) {

                // Pull out the parameter information from the Parameters class.
                if (param.getJulia()) {
                        Real = param.getReal();
                        I = param.getI();
                        J = param.getJ();
                        K = param.getK();
                } else {
                        Real = w;
                        I = x;
                        J = y;
                        K = z;
                }

                nMaxI = param.getMaxIterations();
                nBail = param.getBailout();

                // The type numbers mean different formulas than in the complex overload: 9 to 19
                // are Newton variants, there are no experiment types, and anything outside 0 to 19
                // returns -1.
                switch (param.getType()) {
                case 0: // Quaternion - z^2
                        return quaternionPowerSquared(w, x, y, z);
                case 1: // Quaternion - z^3
                        return quaternionPowerCubed(w, x, y, z);
                case 2: // Quaternion - z^4
                        return quaternionPowerFourth(w, x, y, z);
                case 3: // Quaternion - z^5
                case 4: // Quaternion - z^6
                case 5: // Quaternion - z^7
                case 6: // Quaternion - z^8
                case 7: // Quaternion - z^9
                case 8: // Quaternion - z^10
                        // As in the complex overload, type + 2 is the power, so type 3 gives z^5
                        // and type 8 gives z^10.
                        return quaternionPower(w, x, y, z, param.getType() + 2);
                // Cases 9 through 19 pass pow = type - 6, so case 9 iterates z^3 and case 19
                // iterates z^13.
                case 9: // Quaternion - Newton z^3
                case 10: // Quaternion - Newton z^4
                case 11: // Quaternion - Newton z^5
                case 12: // Quaternion - Newton z^6
                case 13: // Quaternion - Newton z^7
                case 14: // Quaternion - Newton z^8
                case 15: // Quaternion - Newton z^9
                case 16: // Quaternion - Newton z^10
                case 17: // Quaternion - Newton z^11
                case 18: // Quaternion - Newton z^12
                case 19: // Quaternion - Newton z^13
                return quaternionNewtonZPower(w, x, y, z, param.getType() - 6);
                default:
                        return -1;
                }
        }

        /*
         * This following code is used for direct calculation of Z(N+1) = (ZN ^
         * 2) + ZC It has been used for Julia and Mandelbrot.
         */
        private int complexPowerSquare(double re, double im) {

                // z starts at the point itself rather than at 0, so in Mandelbrot mode the first
                // step already gives c^2 + c.
                double zR0 = re;
                double zI0 = im;
                double zR = zR0;
                double zI = zI0;
                double zR2 = zR * zR;
                double zI2 = zI * zI;
                iters = 0;

                // The bailout is compared with the squared modulus, so a bailout of 4 means escape
                // beyond radius 2. For example, with point (1, 0) in Mandelbrot mode and bailout
                // 4: 1 enters the loop, z becomes 2 (iters 1), 4 <= 4 keeps going, z becomes 5
                // (iters 2), and 25 > 4 stops with 2 returned.
                while ((zR2 + zI2 <= nBail) && (iters < nMaxI)) {
                        // Both new parts go into temporaries before zR and zI are replaced,
                        // because zIt needs the old zR.
                        double zRt = zR2 - zI2 + Real;
                        double zIt = 2 * zR * zI + I;

                        zR = zRt;
                        zI = zIt;

                        zR2 = zR * zR;
                        zI2 = zI * zI;
                        iters++;
                }
                return iters;
        }

        // z -> z^3 + c
        public int complexPowerCubed(double re, double im) {

                double zR0 = re;
                double zI0 = im;
                double zR = re;
                double zI = im;
                double zR2 = zR * zR;
                double zI2 = zI * zI;
                double zR3 = zR2 * zR;
                double zI3 = zI2 * zI;
                iters = 0;

                while ((zR2 + zI2) <= nBail && iters < nMaxI) {
                        // For z = a + bi, z^3 has real part a^3 - 3ab^2 and imaginary part 3a^2b -
                        // b^3; the cached squares and cubes supply these terms.
                        double zRt = zR3 - (3 * zR * zI2) + Real;
                        double zIt = (3 * zR2 * zI) - zI3 + I;

                        zR = zRt;
                        zI = zIt;

                        zR2 = zR * zR;
                        zI2 = zI * zI;
                        zR3 = zR2 * zR;
                        zI3 = zI2 * zI;
                        iters++;
                }
                return iters;
        }

        // z -> z^4 + c
        public int complexPowerFourth(double re, double im) {

                double zR2 = re * re;
                double zI2 = im * im;
                double zR3 = zR2 * re;
                double zI3 = zI2 * im;
                double mu = zR2 + zI2;
                iters = 0;

                // The test is a strict <, unlike the square and cube versions, so a point whose
                // squared modulus equals the bailout exactly stops here but keeps iterating there.
                while(iters < nMaxI && mu < nBail) {
                        // z^4 is taken as (z^2)^2. With z^2 = (a^2 - b^2) + 2abi, this gives real
                        // part (a^2 - b^2)^2 - 4a^2b^2 and imaginary part 4ab(a^2 - b^2). For
                        // example, z = 1 + i gives zTemp 0, so z^4 = -4 before c is added.
                        double zTemp = zR2 - zI2;
                        double nzI = 4 * re * im * zTemp + I;
                        double nzR = zTemp * zTemp - (4 * zR2 * zI2) + Real;
                        
                        // re and im serve as the running z and are replaced only after both new
                        // parts have used the old values.
                        re = nzR;
                        im = nzI;
                        zR2 = re * re;
                        zI2 = im * im;
                        zR3 = zR2 * re;
                        zI3 = zI2 * im;
                        mu = zR2 + zI2;
                        iters++;
                }
                return iters;
        }

        // The following method is for calculating 6th and higher complex
        // formulas
        private int complexPower(double re, double im, int pow) {

                double zR2 = re * re;
                double zI2 = im * im;
                ComplexNumber z = new ComplexNumber(re, im);
                ComplexNumber c = new ComplexNumber(Real, I);

                iters = 0;

                // The loop depends on power and add changing z itself, since their results are not
                // assigned, and it reads the new parts back through the accessors to test the
                // bailout.
                while((zR2+zI2 <= nBail) && iters < nMaxI) {
                        // Raising to the power before adding c gives z^pow + c; swapping the two
                        // calls would give (z + c)^pow.
                        z.power(pow);
                        z.add(c);
                        zR2 = z.getReal()*z.getReal();
                        zI2 = z.getImaginary() * z.getImaginary();
                        iters++;
                }
                return iters;
        }

        /**
         * Runs Newton's method on a cubic in f whose coefficients depend on c, which is the point
         * or the Julia constant. f starts at 1e-8 rather than at the point, and the loop stops
         * once the squared modulus of f changes by at most 1e-12 or the limit is reached. At the
         * origin mu and lastmu both start at 0, so no step runs and 0 is returned.
         */
        private int experiment1(double re, double im) {
                // r = f(z)/f'(z) where f(z) = z^3 - (0.75 + c^2)z + c^2 - 0.25
                iters = 0;
                double mu = re*re + im*im;
                double lastmu = 0.0;
                ComplexNumber z = new ComplexNumber(re, im);
                ComplexNumber z1 = new ComplexNumber(re, im);
                ComplexNumber z2 = new ComplexNumber(re, im);
                ComplexNumber f = new ComplexNumber(0.00000001, 0);
                ComplexNumber c = new ComplexNumber(Real, I);

                while (Math.abs(lastmu - mu) > .000000000001 && iters < nMaxI) {
                        lastmu = mu;
                        // z = f*f*f - 0.75*f + c^2 - (c^2)*f - 0.25
                        z.equals(f);
                        z.power(3);

                        z1.equals(f);
                        z1.multiply(0.75, 0);
                        z.subtract(z1);

                        z1.equals(c);
                        z1.power(2);
                        z.add(z1);

                        // z1 still holds c^2 from the block above, so multiplying by f gives the
                        // c^2·f term; any other use of z1 placed between these steps would change
                        // the result.
                        z1.multiply(f);
                        z.subtract(z1);
                        z.subtract(0.25, 0);

                        // z2 = 3*(f^2) - 0.75 - (c^2)
                        z2.equals(f);
                        z2.power(2);
                        z2.multiply(3, 0);
                        z2.subtract(0.75, 0);
                        // c^2 is rebuilt because the previous block left z1 holding c^2·f.
                        z1.equals(c);
                        z1.power(2);
                        z2.subtract(z1);

                        // r = z/z2
                        z.divide(z2);

                        // f -= r
                        f.subtract(z);

                        // The stopping test compares this squared modulus with the previous one,
                        // so it stops when the size of f settles rather than testing nearness to
                        // any particular root.
                        mu = f.getReal()*f.getReal()+f.getImaginary()*f.getImaginary();
                        iters++;
                }
                return iters;
        }
        /**
         * Uses the same Newton scheme as experiment1, here for f^3 + (c - 1)f + c - 1 with
         * derivative 3f^2 + (c - 1). It keeps the same 1e-8 start and 1e-12 tolerance, and at the
         * origin it likewise returns 0.
         */
        private int experiment2(double re, double im) {
                // r = f(z)/f'(z) where f(z) = z^3 + (c - 1)z + c - 1
                iters = 0;
                double mu = re*re + im*im;
                double lastmu = 0.0;
                ComplexNumber z = new ComplexNumber(re, im);
                ComplexNumber z1 = new ComplexNumber(re, im);
                ComplexNumber z2 = new ComplexNumber(re, im);
                ComplexNumber f = new ComplexNumber(0.00000001, 0);
                ComplexNumber c = new ComplexNumber(Real, I);

                while (Math.abs(lastmu - mu) > .000000000001 && iters < nMaxI) {
                        lastmu = mu;
                        // z = f*f*f + (c-1)*f + c-1
                        z.equals(f);
                        z.power(3);

                        z1.equals(c);
                        z1.subtract(1,0);
                        z1.multiply(f);
                        z.add(z1);

                        // z1 is set back to c - 1 and left holding it, so the derivative below
                        // adds it without recomputing.
                        z1.equals(c);
                        z1.subtract(1,0);
                        z.add(z1);

                        // z2 = 3*(f^2) + (c-1)
                        z2.equals(f);
                        z2.power(2);
                        z2.multiply(3, 0);
                        z2.add(z1);

                        // r = z/z2
                        z.divide(z2);

                        // f -= r
                        f.subtract(z);

                        mu = f.getReal()*f.getReal()+f.getImaginary()*f.getImaginary();
                        iters++;
                }
                return iters;
        }
        // Complex - NewtonZ3
        private int complexNewtonZ3(double re, double im) {
                // r = f(z)/f'(z) where f(z) = z^3 - 1
                iters = 0;
                // mu is 0 here, so lastmu starts at 0. Unlike the other Newton methods, this loop
                // compares the plain modulus, a square root, between steps, with a tolerance of
                // 1e-9.
                double mu = 0.0;
                double zx = re;
                double zy = im;
                double lastmu = 0 - mu;
                // At the origin mu and lastmu are both 0, so the loop never runs and 0 is returned
                // before mz3, which would be 0 there, is used as a divisor.
                mu = Math.sqrt(zx*zx+zy*zy);

                while (Math.abs(mu - lastmu) > .000000001 && iters < nMaxI) {
                        lastmu = mu;
                        double zx2 = zx * zx;
                        double zy2 = zy * zy;
                        double zx4 = zx2 * zx * zx;
                        double zy4 = zy2 * zy * zy;

                        // zx4 and zy4 are fourth powers, so mz3 = 9(zx^2 + zy^2)^2, the squared
                        // modulus of 3z^2, serving as the common real denominator for the division
                        // by the derivative.
                        double mz3 = 9.0 * (zx4 + zy4 + 2.0 * zx2 * zy2);
                        double x1 = zx - 3.0 * (zx * zx4 + zx * zy4 + 2.0 * zx * zx2 * zy2 - zx2 + zy2) / mz3;
                        double y1 = zy - 3.0 * (zy * zy4 + zx4 * zy + 2 * zx2 * zy2 * zy + 2.0 * zx * zy) / mz3;

                        // Both new parts are computed from the old zx and zy before either is
                        // replaced.
                        zx = x1;
                        zy = y1;
                        mu = Math.sqrt(zx * zx + zy * zy);
                        iters++;
                }
                return iters;
        }
        // Complex - Newton ZN
        private int complexNewtonZPower(double re, double im, int pow) {

                iters = 0;
                double mu = re*re+im*im;
                double lastmu = 0.0;
                ComplexNumber z = new ComplexNumber(re, im);
                ComplexNumber z1 = new ComplexNumber(re, im);
                ComplexNumber f = new ComplexNumber(re, im);

                while (Math.abs(lastmu - mu) > .000000001 && iters < nMaxI) {
                        lastmu = mu;
                        // z = f*f*f*f*f - 1 for z^5
                        z.power(pow);
                        z.add(-1, 0);
                        z1.power(pow-1);
                        z1.multiply(pow,0);
                        z.divide(z1);

                        f.subtract(z);

                        // Without resetting z and z1 to f, the next power calls would act on the
                        // quotient and the derivative instead of the new iterate.
                        z.setReal(f.getReal());
                        z.setImaginary(f.getImaginary());
                        z1.setReal(f.getReal());
                        z1.setImaginary(f.getImaginary());
                        mu = f.getReal()*f.getReal()+f.getImaginary()*f.getImaginary();

                        iters++;
                }
                return iters;
        }
        
        // calculations for quaternion z^2
        public int quaternionPowerSquared(double qW, double qX, double qY, double qZ) {

                double w2 = qW * qW;
                double x2 = qX * qX;
                double y2 = qY * qY;
                double z2 = qZ * qZ;

                double mu = w2 + x2 + y2 + z2;
                iters = 0;

                // As in the complex fourth power, the bailout test is a strict < on the squared
                // norm.
                while ((iters < nMaxI) && (mu < nBail)) {
                        // For q = w + v, q^2 has real part w^2 - |v|^2 and vector part 2w·v, so
                        // only the doubled w is needed for the three imaginary parts. For example,
                        // q = 1 + i with c = 0 gives nW = 0 and nX = 2, that is 2i.
                        double zTemp = qW + qW;
                        double nW = w2 - x2 - y2 - z2 + Real;
                        double nX = zTemp * qX + I;
                        double nY = zTemp * qY + J;
                        double nZ = zTemp * qZ + K;

                        // All four new parts are computed before any is assigned, because each
                        // uses the old qW.
                        qW = nW;
                        qX = nX;
                        qY = nY;
                        qZ = nZ;

                        w2 = qW * qW;
                        x2 = qX * qX;
                        y2 = qY * qY;
                        z2 = qZ * qZ;
                        mu = Math.abs(w2 + x2 + y2 + z2);
                        iters++;
                }
                return iters;
        }

        // z^3
        public int quaternionPowerCubed(double qW, double qX, double qY, double qZ) {

                double w2 = qW * qW;
                double x2 = qX * qX;
                double y2 = qY * qY;
                double z2 = qZ * qZ;
                double w3 = w2 * qW;
                double x3 = x2 * qX;
                double y3 = y2 * qY;
                double z3 = z2 * qZ;

                double mu = w2 + x2 + y2 + z2;
                iters = 0;

                while ((iters < nMaxI) && (mu < nBail)) {
                        // q^3 has real part w^3 - 3w|v|^2 and vector part (3w^2 - |v|^2)v; each
                        // imaginary line expands that factor, for example nX = 3w^2x - x^3 - y^2x
                        // - z^2x.
                        double temp = 3 * qW;
                        double temp2 = 3 * w2;
                        double nW = w3 - temp * (x2 + y2 + z2) + Real;
                        double nX = temp2 * qX - x3 - y2 * qX - z2 * qX + I;
                        double nY = temp2 * qY - x2 * qY - y3 - z2 * qY + J;
                        double nZ = temp2 * qZ - x2 * qZ - y2 * qZ - z3 + K;

                        qW = nW;
                        qX = nX;
                        qY = nY;
                        qZ = nZ;

                        w2 = qW * qW;
                        x2 = qX * qX;
                        y2 = qY * qY;
                        z2 = qZ * qZ;
                        w3 = w2 * qW;
                        x3 = x2 * qX;
                        y3 = y2 * qY;
                        z3 = z2 * qZ;
                        mu = Math.abs(w2 + x2 + y2 + z2);
                        iters++;
                }
                return iters;
        }

        // z^4
        public int quaternionPowerFourth(double qW, double qX, double qY, double qZ) {

                double w2 = qW * qW;
                double x2 = qX * qX;
                double y2 = qY * qY;
                double z2 = qZ * qZ;
                double w3 = w2 * qW;
                double x3 = x2 * qX;
                double y3 = y2 * qY;
                double z3 = z2 * qZ;

                double mu = w2 + x2 + y2 + z2;
                iters = 0;

                while ((iters < nMaxI) && (mu < nBail)) {
                        // q^4 is taken as (q^2)^2. With t = w^2 - |v|^2 this gives real part t^2 -
                        // 4w^2|v|^2 and vector part 4wt·v.
                        double fW2 = 4 * w2;
                        double temp = w2 - x2 - y2 - z2;
                        double temp2 = temp * temp;
                        double fW = 4 * qW;
                        double nW = temp2 - fW2 * (x2 + y2 + z2) + Real;
                        double nX = fW * qX * temp + I;
                        double nY = fW * qY * temp + J;
                        double nZ = fW * qZ * temp + K;

                        qW = nW;
                        qX = nX;
                        qY = nY;
                        qZ = nZ;

                        w2 = qW * qW;
                        x2 = qX * qX;
                        y2 = qY * qY;
                        z2 = qZ * qZ;
                        w3 = w2 * qW;
                        x3 = x2 * qX;
                        y3 = y2 * qY;
                        z3 = z2 * qZ;

                        mu = Math.abs(w2 + x2 + y2 + z2);
                        iters++;
                }
                return iters;
        }
        /**
         * calculate passes powers 5 to 10 here. The loop depends on power and add changing z
         * itself, since their results are not assigned, and stops once getMagnitude reaches the
         * bailout or the limit is hit.
         */
        public int quaternionPower(double qW, double qX, double qY, double qZ, int pow) {

                QuaternionNumber z = new QuaternionNumber(qW, qX, qY, qZ);
                QuaternionNumber c = new QuaternionNumber(Real, I, J, K);

                iters = 0;

                while((iters < nMaxI) && (z.getMagnitude() < nBail)) {
                        z.power(pow);
                        z.add(c);
                        iters++;
                }
                return iters;
        }
        /**
         * Runs Newton's method for q^pow - 1, where calculate passes pow 3 to 13. f1 holds the
         * iterate, while f and z1 are scratch copies that must be reset to f1 after each step. mu
         * is the squared norm of f1, the loop stops when it changes by at most 1e-9, and at the
         * origin no step runs.
         */
        private int quaternionNewtonZPower(double w, double x, double y, double z, int pow) {

                iters = 0;
                double mu = w*w+x*x+y*y+z*z;
                double lastmu = 0.0;
                QuaternionNumber f = new QuaternionNumber(w,x,y,z);
                QuaternionNumber z1 = new QuaternionNumber(w, x, y, z);
                QuaternionNumber f1 = new QuaternionNumber(w, x, y, z);

                while (Math.abs(lastmu - mu) > .000000001 && iters < nMaxI) {
                        lastmu = mu;
                        // z = f*f*f*f*f -1 for z^5
                        f.power(pow);
                        f.add(-1,0,0,0);
                        z1.power(pow-1);
                        z1.multiply(pow,0,0,0);
                        f.divide(z1);

                        f1.subtract(f);
                        f.setReal(f1.getReal());
                        f.setI(f1.getI());
                        f.setJ(f1.getJ());
                        f.setK(f1.getK());
                        z1.setReal(f1.getReal());
                        z1.setI(f1.getI());
                        z1.setJ(f1.getJ());
                        z1.setK(f1.getK());
                        mu = f1.getReal()*f1.getReal()+f1.getI()*f1.getI()+f1.getJ()*f1.getJ()+f1.getK()*f1.getK();

                        iters++;
                }
                return iters;
        }
}
