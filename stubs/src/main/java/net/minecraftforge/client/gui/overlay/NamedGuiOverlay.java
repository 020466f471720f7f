package net.minecraftforge.client.gui.overlay;

/** Stand-in for Forge's NamedGuiOverlay. */
public record NamedGuiOverlay(String id) {}
