/*
 * Sets up a Kotlin JVM library project by applying the Java library plugin, the Kotlin plugin with
 * its kapt, all-open and no-arg subplugins, and then two convention plugins, all through the
 * project's plugin manager.
 */
package io.github.valravio.gradle.plugin

import io.github.valravio.gradle.convention.KotlinJvmConventionPlugin
import io.github.valravio.gradle.convention.KotlinLibraryConventionPlugin
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.plugins.JavaLibraryPlugin
import org.jetbrains.kotlin.allopen.gradle.AllOpenGradleSubplugin
import org.jetbrains.kotlin.gradle.internal.Kapt3GradleSubplugin
import org.jetbrains.kotlin.gradle.plugin.KotlinPluginWrapper
import org.jetbrains.kotlin.noarg.gradle.NoArgGradleSubplugin

class KotlinJvmLibraryPlugin : Plugin<Project> {

    companion object {
        const val KOTLIN_JVM_LIBRARY_PLUGIN_ID = "io.github.valravio.kotlin-jvm-library"
    }

    override fun apply(target: Project) {
        // Inside this scope block each bare apply call goes to the plugin manager, which applies
        // the plugin class right away.
        target.pluginManager.apply {
            apply(JavaLibraryPlugin::class.java)
            apply(KotlinPluginWrapper::class.java)
            apply(Kapt3GradleSubplugin::class.java)
            apply(AllOpenGradleSubplugin::class.java)
            apply(NoArgGradleSubplugin::class.java)

            // The convention plugins come last, so the Java and Kotlin plugins above are already
            // applied when they run.
            apply(KotlinJvmConventionPlugin::class.java)
            apply(KotlinLibraryConventionPlugin::class.java)
        }
    }
}
