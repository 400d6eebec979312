package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: a namespaced name. */
public record ResourceLocation(String namespace, String path) {}
