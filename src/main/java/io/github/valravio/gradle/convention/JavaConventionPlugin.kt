package io.github.valravio.gradle.convention

import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * Convention hook for Java projects; its apply currently configures nothing.
 */
class JavaConventionPlugin : Plugin<Project> {

    /**
     * Its only effect is that hasPlugin reports it as applied.
     */
    override fun apply(target: Project) {
    }
}
