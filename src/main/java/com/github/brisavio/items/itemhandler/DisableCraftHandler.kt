package com.github.brisavio.items.itemhandler

import org.bukkit.Material
import org.bukkit.event.inventory.PrepareItemCraftEvent
import org.bukkit.inventory.ItemStack

/**
 * Prevents this item from being used as a crafting ingredient
 */
interface DisableCraftHandler : CraftHandler {
    /**
     * Only the ingredient hook is overridden, so crafting this item itself is still allowed.
     */
    override fun craftComponent(e: PrepareItemCraftEvent) {
        // Clear the crafting result when this item is one of the ingredients
        e.inventory.result = ItemStack(Material.AIR)
    }
}
