/*
 * Models a thrown knife as a display entity built by knifeDisplay and moved by Projectile. It
 * launches shortly after creation. It damages and disappears when it hits an entity, and it sticks
 * where it hits a block until it is removed later. On every tick it turns to follow its velocity.
 */
package io.github.brisavio.knifes

import com.github.brisavio.entity.DisplayUtil
import com.github.brisavio.entity.Projectile
import com.github.brisavio.util.Schedulable
import com.github.brisavio.util.random

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Particle
import org.bukkit.block.Block
import org.bukkit.entity.Damageable
import org.bukkit.entity.Display
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.util.Vector

class Knife(
    player: Player,
    location: Location,
    material: Material,
    size: Vector,
    velocity: Vector
) : Projectile(
    player,
    knifeDisplay(location, velocity, material, size),
    velocity,
), Schedulable {

    init {
        // launch after a short delay
        schedule("", 2) {
            shoot(3)
        }
    }

    override fun hitEntity(entity: Entity, position: Vector) {
        projectile.remove()
        if (entity is Damageable) entity.damage(IronKnife.damage, source)
    }

    override fun hitBlock(block: Block, position: Vector) {
        // Zero velocity keeps the knife stuck at the impact point until the delayed removal.
        velocity = Vector(0, 0, 0)
        projectile.teleport(position.toLocation(projectile.world))

        schedule("", 400) {
            projectile.remove()
        }
    }

    override fun tick(liveTicks: Long) {
        // Runs every ninth tick. With a count of 0, the random offsets in [-0.25, 0.25) set the
        // particle's motion.
        if (liveTicks % 9 == 0L) projectile.world.spawnParticle(
            Particle.CRIT, projectile.location, 0,
            random.nextDouble(0.5) - 0.25, random.nextDouble(0.5) - 0.25, random.nextDouble(0.5) - 0.25
        )

        DisplayUtil.applyRotation(projectile as Display, DisplayUtil.qVector(previousVelocity, velocity))
    }
}
