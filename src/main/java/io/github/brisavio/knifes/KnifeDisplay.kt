/*
 * Spawns a material display for a knife, facing it along the flight direction through a chained
 * rotation instead of yaw and pitch.
 */
package io.github.brisavio.knifes

import com.github.brisavio.entity.DisplayUtil
import com.github.brisavio.entity.MaterialDisplay
import com.github.brisavio.util.then

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.entity.Display
import org.bukkit.util.Vector

internal fun knifeDisplay(location: Location, direction: Vector, material: Material, size: Vector): Display {
    val forward = direction.toVector3f().normalize()

    val yawRotation = DisplayUtil.qDegree(Vector(-0.5, 0.5, 0.0), -location.yaw)
    // The yaw is read into yawRotation before it is cleared, so the facing comes only from the display
    // rotation.
    location.yaw = 0F
    // The caller's Location object itself loses its angles here and is shifted by add below.
    location.pitch = 0F
    val display = MaterialDisplay(location, material, size, 10).display
    // Later teleports glide over 3 ticks rather than snapping.
    display.teleportDuration = 3

    // Chains the yaw turn, a turn from the diagonal axis to up, and a turn from up onto the flight
    // direction.
    val rotation = yawRotation then DisplayUtil.qVector(Vector(-0.5, 0.5, 0.0), Vector(0.0, 1.0, 0.0)) then DisplayUtil.qVector(
        Vector(0.0, 1.0, 0.0), direction
    )
    DisplayUtil.setRotation(display, rotation)
    // The display starts 0.4 blocks ahead along the flight direction.
    display.teleport(location.add(Vector(forward.x, forward.y, forward.z).multiply(0.4)))

    return display
}
