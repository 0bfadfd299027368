/*
 * Holds the single SLF4J logger, named siegeoverhaul, that the mod's classes write to.
 */
package com.beltatia.siegeoverhaul;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's log. */
public final class FactionLogger {
    private FactionLogger() {}

    public static final Logger LOG = LoggerFactory.getLogger("siegeoverhaul");
}
