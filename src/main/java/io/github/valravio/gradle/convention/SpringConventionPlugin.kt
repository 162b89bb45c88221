package io.github.valravio.gradle.convention

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.springframework.boot.gradle.plugin.SpringBootPlugin

/**
 * Puts Spring Boot's dependency BOM on the `api` configuration, so Spring dependencies need no versions.
 */
class SpringConventionPlugin : Plugin<Project> {

    override fun apply(target: Project) {
        // Needs an existing api configuration, such as java-library adds; otherwise add throws.
        target.dependencies.add("api", target.dependencies.platform(SpringBootPlugin.BOM_COORDINATES))
    }
}
