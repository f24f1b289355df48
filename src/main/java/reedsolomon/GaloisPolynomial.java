/*
 * A polynomial over a GaloisField, with coefficients running from the highest degree down to the
 * constant term. The constructor keeps the leading coefficient non-zero, except for the
 * single-element zero {0}. Addition XORs aligned coefficients. Multiplying by a monomial scales
 * each coefficient through the field and pads zeros. toString prints each coefficient as a power
 * of a, using the field's logTable.
 */
package reedsolomon;

public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        // An empty array is rejected; zero itself is written as {0}.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Strips leading zero coefficients
        if (length > 1 && coefficients[0] == 0) {
            int i = 1;
            while (i < length && coefficients[i] == 0) {
                i++;
            }
            // An all-zero array collapses to {0}; otherwise {0, 0, 5, 3} becomes {5, 3}.
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            } else {
                int[] trimmed = new int[length - i];
                this.coefficients = trimmed;
                System.arraycopy(coefficients, i, trimmed, 0, trimmed.length);
                return;
            }
        }
        // With no leading zeros, the caller's array is stored as it is, not copied.
        this.coefficients = coefficients;
    }

    public final GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        GaloisField otherField = other.field;
        GaloisField thisField = this.field;
        if (!thisField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // If either operand is zero, the other instance itself is returned.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // The arrays are aligned at the constant term. The larger array's extra high-degree
        // entries are copied as they are, and the rest are XORed, so {1, 2, 3} with {4, 5} gives
        // {1, 6, 6}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }
        // The constructor trims any leading terms that cancelled to zero.
        return new GaloisPolynomial(thisField, sumDiff);
    }

    public final boolean isZero() {
        // Checking index 0 is enough, since the constructor keeps the leading coefficient non-zero
        // unless the polynomial is {0}.
        return this.coefficients[0] == 0;
    }

    public final GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        GaloisField galoisField = this.field;
        if (coefficient == 0) {
            return galoisField.zero;
        }
        int[] coeffs = this.coefficients;
        int length = coeffs.length;
        // The trailing degree slots stay 0, which shifts every term up by degree. In FIELD_16, {3,
        // 1} with degree 2 and coefficient 2 gives {6, 2, 0, 0}.
        int[] product = new int[degree + length];
        for (int i = 0; i < length; i++) {
            product[i] = galoisField.multiply(coeffs[i], coefficient);
        }
        return new GaloisPolynomial(galoisField, product);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(((this.coefficients.length - 1) * 8));
        int length = this.coefficients.length;
        // length counts down as the current term's degree, and zero coefficients are skipped. In
        // FIELD_16, {1, 0, 6} prints as x^2 + a^5.
        while (true) {
            length--;
            if (length < 0) {
                return sb.toString();
            }
            int coefficient = this.coefficients[(this.coefficients.length - 1) - length];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (length == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        galoisField.getClass();
                        throw new IllegalArgumentException();
                    }
                    int exponent = galoisField.logTable[coefficient];
                    if (exponent == 0) {
                        sb.append('1');
                    } else if (exponent == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(exponent);
                    }
                }
                if (length != 0) {
                    if (length == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(length);
                    }
                }
            }
        }
    }
}
