/*
 * Finite-field arithmetic over size elements, backed by exponent and logarithm tables that each
 * instance builds once. GaloisPolynomial uses multiply to scale its coefficients and uses logTable
 * to print them. Six shared fields are preset, each with its reduction value, size and generator
 * base.
 */
package reedsolomon;

import app.text.CommonHelpers;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256_BASE_1 = new GaloisField(301, 256, 1);

    public final GaloisPolynomial zero;
    public final int primitive;
    public final int[] logTable;
    public final int generatorBase;
    public final int[] expTable;
    public final int size;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Builds the exponent and logarithm tables for the field
        int value = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = value;
            value <<= 1;
            // A doubled value that reaches size is XORed with primitive and masked to size-1. In
            // FIELD_16, 8 doubles to 16, and (16 ^ 19) & 15 gives 3.
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }
        // Only size-1 powers are filled in, so logTable[0] stays 0; multiply therefore handles
        // zero separately.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
        new GaloisPolynomial(this, new int[]{1});
    }

    public final int multiply(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        int[] logTable = this.logTable;
        // Logarithms add modulo size-1. In FIELD_16, multiply(8, 8) adds logs 3 and 3 and returns
        // expTable[6], which is 12.
        int sum = (logTable[x] + logTable[y]) % (this.size - 1);
        return this.expTable[sum];
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("GF(0x");
        builder.append(Integer.toHexString(this.primitive));
        builder.append(',');
        return CommonHelpers.appendIntChar(builder, this.size, ')');
    }
}
