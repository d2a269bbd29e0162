package net.minecraft;

/** Stand-in for the game's vector (Vec3d). */
public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public double method_1027() { return method_1026(this); }
    public double method_1026(class_243 o) { return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350; }
    public class_243 method_1019(class_243 o) { return new class_243(field_1352 + o.field_1352, field_1351 + o.field_1351, field_1350 + o.field_1350); }
    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }
    /**
     * A zero-length vector gives NaN here; the game's Vec3d returns zero below a length of 1e-4.
     */
    public class_243 method_1029() { return method_1021(1 / Math.sqrt(method_1027())); }
}
