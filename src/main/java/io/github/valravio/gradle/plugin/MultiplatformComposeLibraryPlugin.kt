/*
 * Sets up a Kotlin Multiplatform Compose library by applying the base library plugin, the Compose
 * plugins and a Compose convention plugin at once, then applying the desktop Compose convention
 * after evaluation.
 */
package io.github.valravio.gradle.plugin

import io.github.valravio.gradle.convention.DesktopComposeConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformComposeConventionPlugin
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.jetbrains.compose.ComposePlugin
import org.jetbrains.kotlin.compose.compiler.gradle.ComposeCompilerGradleSubplugin

class MultiplatformComposeLibraryPlugin : Plugin<Project> {

    override fun apply(target: Project) {
        // Gradle's plugin manager applies each plugin at most once, so a plugin already applied
        // elsewhere is not applied again.
        target.pluginManager.apply {
            apply(MultiplatformLibraryPlugin::class.java)
            apply(ComposePlugin::class.java)
            apply(KotlinMultiplatformComposeConventionPlugin::class.java)
            apply(ComposeCompilerGradleSubplugin::class.java)
        }

        // Deferred until the build script has been evaluated, so the desktop convention runs after
        // the script's own configuration.
        target.afterEvaluate {
            it.pluginManager.apply {
                apply(DesktopComposeConventionPlugin::class.java)
            }
        }
    }

    companion object {
        const val KOTLIN_MULTIPLATFORM_COMPOSE_LIBRARY_PLUGIN_ID: String = "io.github.valravio.kmm-compose-library"
    }
}
