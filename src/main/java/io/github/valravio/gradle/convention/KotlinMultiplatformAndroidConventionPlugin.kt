/*
 * Gradle plugin that waits until the project is evaluated, checks whether the Kotlin multiplatform
 * extension class can be loaded, and only then configures that extension's Android targets.
 */
package io.github.valravio.gradle.convention

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.kotlin.dsl.configure
import org.gradle.kotlin.dsl.withType
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension
import org.jetbrains.kotlin.gradle.plugin.mpp.KotlinAndroidTarget

/**
 * [KotlinMultiplatformAndroidConventionPlugin] configures the Kotlin Multiplatform Android settings.
 */
class KotlinMultiplatformAndroidConventionPlugin : Plugin<Project> {
    companion object {
        const val KOTLIN_KMM_ANDROID_CONVENTION_PLUGIN_NAME = "io.github.valravio.kmm-android.convention"
    }

    override fun apply(target: Project) {
        // Deferring to afterEvaluate lets plugins applied anywhere in the build script register
        // their extensions first.
        target.afterEvaluate {
            // Only touch the multiplatform extension when the Kotlin plugin is on the classpath
            val kotlinMultiplatformOnClasspath = runCatching {
                // A missing class throws ClassNotFoundException, which runCatching turns into a
                // failed result instead of aborting the build.
                Class.forName("org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension")
            }.isSuccess
            if (kotlinMultiplatformOnClasspath) {
                // configure finds the extension by type, so the multiplatform plugin must already
                // have registered it on this project.
                it.extensions.configure<KotlinMultiplatformExtension> {
                    targets.withType<KotlinAndroidTarget> {

                    }
                }
            }
        }
    }
}
