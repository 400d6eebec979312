package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Stand-in for Forge's PacketDistributor, for DIMENSION: every player in the given dimension. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input);
    }

    public record PacketTarget(Supplier<?> dimension) {}
}
