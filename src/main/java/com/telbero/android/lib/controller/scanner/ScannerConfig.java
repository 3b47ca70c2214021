package com.telbero.android.lib.controller.scanner;

/**
 * Configuration store for scanner features; currently holds no settings.
 */
public final class ScannerConfig
{
}
