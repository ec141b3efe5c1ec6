/*
 * Defines two no-op crafting-preparation hooks that implementing items may override individually.
 */
package com.github.brisavio.items.itemhandler

import org.bukkit.event.inventory.PrepareItemCraftEvent

interface CraftHandler {
    fun craftResult(e: PrepareItemCraftEvent) {
    }

    fun craftComponent(e: PrepareItemCraftEvent) {
    }
}
