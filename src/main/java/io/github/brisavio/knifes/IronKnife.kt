/*
 * Defines the iron throwing knife item. The item's durability stores how many knives it holds, up
 * to maxAmount. Right-clicking throws a Knife projectile and subtracts one from that count, and
 * the item is removed once the count reaches zero. Dropping a knife item onto another merges their
 * counts and leaves any excess on the cursor.
 */
package io.github.brisavio.knifes

import com.github.brisavio.items.ItemArgument
import com.github.brisavio.items.ItemBase
import com.github.brisavio.items.itemhandler.ClickHandler
import com.github.brisavio.items.itemhandler.Cooldownable
import com.github.brisavio.items.itemhandler.CraftPermissionHandler
import com.github.brisavio.items.itemhandler.DamageHandler
import com.github.brisavio.items.itemhandler.SlotHandler
import com.github.brisavio.util.mm

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.TextComponent

import org.bukkit.Material
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack
import org.bukkit.util.Vector

object IronKnife : ItemBase(
    uid = 0,
    item = Material.IRON_SWORD,
    name = "Iron Throwing Knife"
), CraftPermissionHandler, ClickHandler,
    SlotHandler, DamageHandler, Cooldownable {
    /**
     * Knife reads this when it hits an entity, so a change also applies to knives already in
     * flight.
     */
    var damage = 2.0
    /**
     * Serves as the maximum durability, which is the most knives one item can hold.
     */
    var maxAmount = 100
    var cooldownMilli = 500L // 500 ms
    var itemName = "Iron Throwing Knife"
    var itemLore = listOf<String>()

    override fun instance(amount: Int, vararg args: ItemArgument): ItemStack {
        val i = ItemStack(item)
        setText(i, mm.deserialize(itemName), itemLore.map { mm.deserialize(it) })
        // The requested amount becomes the current durability rather than the stack size.
        setDurability(i, amount, maxAmount)
        i.editMeta {
            it.isUnbreakable = true
            it.addItemFlags(ItemFlag.HIDE_ATTRIBUTES)
        }
        return i
    }

    override fun craftPermission(): String = "knives.craft"

    override val cooldown: Long
        get() = cooldownMilli

    override fun cooldownMessage(cooldown: Long): TextComponent {
        return Component.text("")
    }

    override fun durabilityText(durability: Int, maxDurability: Int): Component = mm.deserialize("Knives left: ${durability}/${maxDurability}")

    override fun rightClick(e: PlayerInteractEvent) {
        if (!e.player.hasPermission("knives.use")) return
        if (!useCooldown(e.player)) return

        val location = e.player.location.add(0.0, 1.2, 0.0)
        // The eye direction is scaled by 3 and given a 0.3 upward lift, so a level throw starts
        // slightly rising.
        val direction = e.player.eyeLocation.direction.multiply(3).add(Vector(0.0F, 0.3F, 0.0F))
        Knife(e.player, location, material, Vector(0.3F, 0.3F, 0.5F), direction)
        damageItem(e.player, e.item!!, 1);
        // This is checked after damageItem, so the item disappears on the throw that uses its last
        // knife.
        if (getDurability(e.item!!)!!.first <= 0) e.item!!.amount -= 1 // consume knife on last use
    }

    override fun slotDropped(e: InventoryClickEvent) {
        val cur = e.currentItem ?: return

        if (get(cur) is IronKnife) {
            val cursor = e.cursor!!
            val dur = getDurability(cursor)!!.first
            // Overflow example: a target at 90/100 and a cursor with 30 give over = 20, so the
            // target becomes 100 and the cursor keeps 20. A cursor with 5 gives over = 0 and the
            // target becomes 95.
            val over = (getDurability(cur)!!.first + dur - getDurability(cur)!!.second).coerceAtLeast(0)
            // knives beyond the maximum stay on the cursor
            setDurability(cur, getDurability(cur)!!.first + dur - over, getDurability(cur)!!.second)
            if (over > 0) {
                setDurability(cursor, over, getDurability(cursor)!!.second)
            }else{
                // With no overflow, every knife on the cursor was merged, so one cursor item is
                // used up.
                cursor.amount -= 1
            }
        }
    }
}
