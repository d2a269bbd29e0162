package net.minecraft;

/** Stand-in for the game's entity; yaw is in degrees, and 0 faces +z. */
public class class_1297 {
    final class_1937 world;
    class_243 pos = class_243.field_1353, velocity = class_243.field_1353;
    float yaw;
    boolean onGround = true;

    public class_1297(class_1299<?> type, class_1937 world) { this.world = world; }

    public boolean method_24828() { return onGround; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public float method_36454() { return yaw; }
    public class_1937 method_37908() { return world; }
    /**
     * Adds input times speed as given; the game's updateVelocity turns the input by yaw and
     * normalises it when it is longer than 1.
     */
    public void method_5724(float speed, class_243 input) { velocity = velocity.method_1019(input.method_1021(speed)); }

    // The world's floor is at height 0 wherever z < 1
    void move() {
        pos = pos.method_1019(velocity);
        onGround = pos.field_1350 < 1 && pos.field_1351 <= 0;
        if (onGround) {
            pos = new class_243(pos.field_1352, 0, pos.field_1350);
            velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        }
    }
}
