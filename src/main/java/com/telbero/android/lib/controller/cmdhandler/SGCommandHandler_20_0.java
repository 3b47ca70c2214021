package com.telbero.android.lib.controller.cmdhandler;

/**
 * Command handler for bridge version 20.0; it has the commands of SGCommandHandler_19_0 and adds
 * none. It is the version the app reports to its pages (SGCommandHandler.commandHandlerVersion).
 */
public class SGCommandHandler_20_0 extends SGCommandHandler_19_0 {
}
