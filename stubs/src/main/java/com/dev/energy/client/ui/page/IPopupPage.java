/*
 * Stand-in for the energy framework's popup page marker (com.dev.energy, not available here).
 */
package com.dev.energy.client.ui.page;

public interface IPopupPage {
}
