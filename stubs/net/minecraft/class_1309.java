package net.minecraft;

/** Stand-in for the game's living entity; MovementMixin redirects the calls on this. */
public class class_1309 extends class_1297 {
    class_243 input = class_243.field_1353;
    protected boolean field_6282;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6029() { return 0.1f; }
    protected float method_6106() { return 0.42f; }
    protected void method_6043() { velocity = new class_243(velocity.field_1352, this.method_6106(), velocity.field_1350); }

    public void method_6007() {
        if (field_6282 && this.method_24828()) method_6043();
        method_6091(input);
    }

    public void method_6091(class_243 input) {
        this.method_5724(this.method_24828() ? method_6029() : 0.02f, input);
        move();
        // No drag here; the game's travel also scales velocity by friction, and vertical velocity
        // by 0.98.
        velocity = velocity.method_1019(new class_243(0, -0.08, 0));
    }
}
