/*
 * A Gradle project plugin whose apply step adds nothing to the target project.
 */
package io.github.valravio.gradle.convention

import org.gradle.api.Plugin
import org.gradle.api.Project

class KotlinMultiplatformJvmConventionPlugin : Plugin<Project> {

    companion object {
        /**
         * Plugin ID, held as a compile-time constant so build code can reference it.
         */
        const val KOTLIN_KMM_JVM_CONVENTION_PLUGIN_NAME = "io.github.valravio.kmm-jvm.convention"
    }

    override fun apply(target: Project) {
    }
}
