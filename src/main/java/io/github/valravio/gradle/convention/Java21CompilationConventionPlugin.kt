package io.github.valravio.gradle.convention

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.jetbrains.kotlin.gradle.dsl.KotlinProjectExtension

/**
 * Compiles the project's Kotlin and Java sources with a Java 21 toolchain.
 */
class Java21CompilationConventionPlugin : Plugin<Project> {

    override fun apply(target: Project) {
        // Throws unless a Kotlin plugin has already registered KotlinProjectExtension on this
        // project.
        target.extensions.configure(KotlinProjectExtension::class.java) { kotlin ->
            kotlin.jvmToolchain(21)
        }
    }
}
