package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's LocalPlayer: the client's own player. */
public class LocalPlayer extends Entity {
    public LocalPlayer(ClientLevel level, Vec3 position) {
        super(level, position, new Vec3(0, 0, 0), 1.62);
    }
}
