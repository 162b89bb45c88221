/*
 * Defines a Gradle project plugin whose apply step leaves the target project unchanged, with a
 * companion constant holding a plugin id string.
 */
package io.github.valravio.gradle.convention

import org.gradle.api.Plugin
import org.gradle.api.Project

class AndroidConventionPlugin : Plugin<Project> {

    companion object {
        /**
         * Compile-time constant, so Kotlin inlines its value wherever it is used.
         */
        const val ANDROID_CONVENTION_PLUGIN_ID = "io.github.valravio.android.convention"
    }

    /**
     * Gradle calls this with the project the plugin is applied to; the empty body adds no
     * configuration.
     */
    override fun apply(target: Project) {

    }
}
