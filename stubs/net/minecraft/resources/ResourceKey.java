package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey, as a dimension's key: equal by name. */
public record ResourceKey<T>(ResourceLocation location) {}
