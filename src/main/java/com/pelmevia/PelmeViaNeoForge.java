/*
 * Client-only NeoForge entrypoint that wires the mod into the game. The constructor runs shared
 * initialization first, then adds listeners on two buses: the mod bus for key mappings and the HUD
 * layer, and the game bus for per-tick updates and client commands. It finally supplies a config
 * screen factory.
 */
package com.pelmevia;

import com.pelmevia.command.PelmeViaCommands;
import com.pelmevia.hud.MusicHudOverlay;
import com.pelmevia.screen.ConfigScreenBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge mod entrypoint.
 * Registers client-side logic + config screen factory.
 */
@Mod(value = "pelmevia", dist = Dist.CLIENT)
public class PelmeViaNeoForge {

    public PelmeViaNeoForge(IEventBus modBus, ModContainer container) {
        PelmeVia.init();

        // The category is registered before the key mappings are added.
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> {
            event.registerCategory(PelmeViaClient.CATEGORY);
            PelmeViaClient.KEYS.forEach(event::register);
        });

        // Registering below chat makes chat draw over the music HUD.
        modBus.addListener(RegisterGuiLayersEvent.class, event ->
                event.registerBelow(
                        VanillaGuiLayers.CHAT,
                        Identifier.fromNamespaceAndPath("pelmevia", "music_hud"),
                        MusicHudOverlay::render));

        // The Post phase runs the mod's tick logic after each client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event ->
                PelmeViaClient.onClientTick(Minecraft.getInstance()));

        // Adapts the command feedback callbacks to CommandSourceStack, passing false so success
        // messages are not broadcast.
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class, event ->
                PelmeViaCommands.register(
                        event.getDispatcher(),
                        (source, message) -> source.sendSuccess(() -> message, false),
                        CommandSourceStack::sendFailure));

        // The factory ignores the mod argument and builds the screen from the given parent.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (mod, parent) -> ConfigScreenBuilder.build(parent));
    }
}
