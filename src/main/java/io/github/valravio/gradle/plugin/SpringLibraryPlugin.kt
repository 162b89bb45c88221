/*
 * Gradle plugin whose apply step adds the Java library plugin and then the Spring convention
 * plugin to the target project's plugin manager.
 */
package io.github.valravio.gradle.plugin

import io.github.valravio.gradle.convention.SpringConventionPlugin
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.plugins.JavaLibraryPlugin

class SpringLibraryPlugin : Plugin<Project> {

    override fun apply(target: Project) {
        target.pluginManager.apply {
            apply(JavaLibraryPlugin::class.java)
            apply(SpringConventionPlugin::class.java)
        }
    }

    companion object {
        /**
         * Compile-time constant reachable from other code without creating a plugin instance.
         */
        const val SPRING_LIBRARY_PLUGIN_ID = "io.github.valravio.spring-library"
    }
}
