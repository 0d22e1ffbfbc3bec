/*
 * Stand-in for the energy framework's manager interface (com.dev.energy, not available here).
 */
package com.dev.energy.server.service;

public interface BaseManager {
}
