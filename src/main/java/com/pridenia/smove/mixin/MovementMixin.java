/*
 * Changes movement for class_1657 instances while other class_1309 entities keep the original
 * calls. Each method_6007 call first refreshes the coyoteTicks counter, and its method_24828 check
 * is redirected to also pass while that counter is positive. Reaching method_6106 from method_6043
 * empties the counter. In method_6091, quakeAccelerate replaces method_5724: it applies drag,
 * accelerates toward the input direction, caps horizontal speed and writes the velocity back.
 */
package com.pridenia.smove.mixin;

import com.pridenia.smove.Smove;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class MovementMixin extends class_1297 {
    public MovementMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Shadow public abstract float method_6029();
    @Shadow protected abstract float method_6106();
    @Shadow protected boolean field_6282;

    /**
     * Grace ticks left. The counter is refilled to COYOTE_TIME_TICKS while grounded and read by
     * applyCoyoteTime.
     */
    @Unique
    private int coyoteTicks = 0;
    /**
     * Tick value of the last decrement, so several calls that share one tick value lower the
     * counter only once.
     */
    @Unique
    private long lastTick = -1;

    @Inject(method = "method_6007", at = @At("HEAD"))
    private void updateCoyoteTicks(CallbackInfo ci) {
        if ((Object) this instanceof class_1657 player) {
            if (this.method_24828()) {
                this.coyoteTicks = Smove.COYOTE_TIME_TICKS;
            } else {
                long currentTick = player.method_37908().method_8510();
                // With COYOTE_TIME_TICKS 3, three distinct airborne tick values bring the counter
                // to 0, and it stays at 0 until the player is grounded again.
                if (currentTick != this.lastTick) {
                    if (this.coyoteTicks > 0) this.coyoteTicks--;
                    this.lastTick = currentTick;
                }
            }
        }
    }

    @Redirect(method = "method_6007", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_24828()Z"))
    private boolean applyCoyoteTime(class_1309 entity) {
        if (!(entity instanceof class_1657)) return entity.method_24828();
        // The caller sees the player as grounded while any grace ticks remain, so for three ticks
        // after leaving the ground it still counts as being on the ground.
        return entity.method_24828() || this.coyoteTicks > 0;
    }

    @Redirect(method = "method_6091", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_5724(FLnet/minecraft/class_243;)V"))
    private void handleUpdateVelocity(class_1309 entity, float speed, class_243 movementInput) {
        if (entity instanceof class_1657 player) {
            // When field_6282 is set, the player counts as airborne even if method_24828 reports
            // ground. This selects the air settings and the minimum wish speed.
            boolean isInAir = !player.method_24828() || this.field_6282;

            float accel = isInAir ? Smove.AIR_ACCEL : Smove.GROUND_ACCEL;
            float wishSpeed = speed;
            // Keep a minimum amount of air control
            if (isInAir && wishSpeed < Smove.AIR_WISH_SPEED) {
                wishSpeed = Smove.AIR_WISH_SPEED;
            }

            quakeAccelerate(player, wishSpeed, movementInput, accel);
        } else {
            entity.method_5724(speed, movementInput);
        }
    }

    @Redirect(method = "method_6091", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_24828()Z"))
    private boolean redirectOnGround(class_1309 entity) {
        if (entity instanceof class_1657 && this.field_6282) return false;
        return entity.method_24828();
    }

    @Redirect(method = "method_6043", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6106()F"))
    private float modifyJumpHeight(class_1309 entity) {
        if (entity instanceof class_1657) {
            // This spends any remaining grace, so it cannot be used again mid-air. The returned
            // value is unchanged.
            this.coyoteTicks = 0;
        }
        return this.method_6106();
    }

    private void quakeAccelerate(class_1657 player, float wishSpeed, class_243 movementInput, float accel) {
        float playerYaw = player.method_36454();
        class_243 wishDir = getWishDir(movementInput, playerYaw);

        class_243 velocity = player.method_18798();
        // This check ignores field_6282, so drag and the speed cap follow method_24828 alone.
        boolean isInAir = !player.method_24828();

        // Apply air drag
        if (isInAir) {
            velocity = new class_243(
                    velocity.field_1352 * Smove.AIR_DRAG,
                    velocity.field_1351,
                    velocity.field_1350 * Smove.AIR_DRAG
            );
        }

        if (wishDir.method_1027() >= 1.0E-7) {
            // This projects horizontal velocity onto wishDir. If the player already moves at
            // wishSpeed along that direction, addSpeed is not positive and nothing is added.
            double currentSpeed = new class_243(velocity.field_1352, 0, velocity.field_1350).method_1026(wishDir);
            double addSpeed = wishSpeed - currentSpeed;
            if (addSpeed > 0) {
                // Example: wishSpeed 0.1 with accel 100 gives 100 × 0.1 × 0.01 = 0.1, which is
                // then clipped to addSpeed.
                double accelSpeed = accel * wishSpeed * Smove.ACCEL_SCALE;
                if (accelSpeed > addSpeed) accelSpeed = addSpeed;
                velocity = velocity.method_1019(wishDir.method_1021(accelSpeed));
            }
        }

        // Cap max horizontal speed
        double maxSpeed = isInAir ? Smove.MAX_AIR_SPEED : Smove.MAX_GROUND_SPEED;
        velocity = clampHorizontalSpeed(velocity, maxSpeed);

        player.method_18799(velocity);
    }

    @Unique
    private class_243 clampHorizontalSpeed(class_243 velocity, double maxSpeed) {
        double horizontalSpeedSquared = velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350;
        // Squared values are compared so the square root runs only when the limit is exceeded.
        // Example: (0.6, 0.8) has speed 1.0, so with a max of 0.35 it scales to (0.21, 0.28) and
        // keeps its vertical part.
        if (horizontalSpeedSquared > maxSpeed * maxSpeed) {
            double horizontalSpeed = Math.sqrt(horizontalSpeedSquared);
            double scale = maxSpeed / horizontalSpeed;
            return new class_243(velocity.field_1352 * scale, velocity.field_1351, velocity.field_1350 * scale);
        }
        return velocity;
    }

    private class_243 getWishDir(class_243 movementInput, float yaw) {
        double inputLengthSq = movementInput.method_1027();
        if (inputLengthSq < 1.0E-7) return class_243.field_1353;
        class_243 input = inputLengthSq > 1.0 ? movementInput.method_1029() : movementInput;
        float sin = class_3532.method_15374(yaw * (float) (Math.PI / 180.0));
        float cos = class_3532.method_15362(yaw * (float) (Math.PI / 180.0));
        // Rotates the input by yaw. Example: with sin 1 and cos 0, an input of (0, 0, 1) becomes
        // (−1, 0, 0).
        return new class_243(input.field_1352 * cos - input.field_1350 * sin, 0, input.field_1350 * cos + input.field_1352 * sin);
    }
}
