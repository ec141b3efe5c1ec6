/*
 * On enable, initializes the core library, writes the default config if absent and copies its
 * values into IronKnife's shared settings before IronKnife.instance builds the recipe result from
 * them, then registers that recipe and starts metrics.
 */
package io.github.brisavio.knifes

import org.bstats.bukkit.Metrics
import com.github.brisavio.core.KPluginCore
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.inventory.ShapedRecipe
import org.bukkit.plugin.java.JavaPlugin

class Knifes : JavaPlugin() {
    override fun onEnable() {
        KPluginCore.init(this)
        saveDefaultConfig()
        // Casts throw ClassCastException if the YAML value has another type, e.g. "max_amount: 5.0"
        // loads as a Double.
        IronKnife.damage = (config.get("damage") as Number).toDouble()
        IronKnife.maxAmount = config.get("max_amount") as Int
        IronKnife.cooldownMilli = (config.get("cooldown") as Int).toLong()
        IronKnife.itemName = config.get("name") as String
        IronKnife.itemLore = config.get("lore") as List<String>
        val key = NamespacedKey(this, "ironknife")
        val recipe = ShapedRecipe(key, IronKnife.instance(config.get("craft_amount") as Int))
        // '#' has no ingredient set, so it stays empty: an iron ingot top right and a stick bottom
        // left form a diagonal 2x2 shape.
        recipe.shape("#I", "S#")
        recipe.setIngredient('I', Material.IRON_INGOT)
        recipe.setIngredient('S', Material.STICK)
        Bukkit.getServer().addRecipe(recipe)
        // bStats plugin id
        Metrics(this, 0)
    }
}
