/*
 * Applies the multiplatform app plugin, the Compose plugin, the Kotlin multiplatform Compose
 * convention and the Compose compiler subplugin to a project, then sets the desktop application's
 * native distribution formats to macOS, Windows and Linux installer types. The desktop Compose
 * convention is applied last, only after the project has been evaluated.
 */
package io.github.valravio.gradle.plugin

import io.github.valravio.gradle.convention.DesktopComposeConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformComposeConventionPlugin
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.reflect.TypeOf
import org.jetbrains.compose.ComposeExtension
import org.jetbrains.compose.ComposePlugin
import org.jetbrains.compose.desktop.DesktopExtension
import org.jetbrains.compose.desktop.application.dsl.TargetFormat
import org.jetbrains.kotlin.compose.compiler.gradle.ComposeCompilerGradleSubplugin

public class MultiplatformComposeAppPlugin : Plugin<Project> {

    override fun apply(target: Project) {
        target.pluginManager.apply(MultiplatformAppPlugin::class.java)
        target.pluginManager.apply(ComposePlugin::class.java)
        target.pluginManager.apply(KotlinMultiplatformComposeConventionPlugin::class.java)
        target.pluginManager.apply(ComposeCompilerGradleSubplugin::class.java)

        // Configuring by type needs the compose extension to exist already, so this must stay
        // after ComposePlugin is applied above, or Gradle cannot find the extension.
        target.extensions.configure(object : TypeOf<ComposeExtension>() {}) { composeExtension ->
            composeExtension.extensions.configure(object : TypeOf<DesktopExtension>() {}) { desktop ->
                desktop.application { app ->
                    app.nativeDistributions { distributions ->
                        distributions.targetFormats(
                            TargetFormat.Dmg, TargetFormat.Pkg,
                            TargetFormat.Msi, TargetFormat.Exe,
                            TargetFormat.Deb, TargetFormat.Rpm,
                        )
                    }
                }
            }
        }

        // Deferred until after the build script has been evaluated, so that this convention sees
        // the project's final configuration.
        target.afterEvaluate { project ->
            project.pluginManager.apply(DesktopComposeConventionPlugin::class.java)
        }
    }

    public companion object {

        /**
         * Kept a compile-time constant so it can be used where a constant expression is required.
         */
        public const val MULTIPLATFORM_COMPOSE_APP_PLUGIN_ID: String = "io.github.valravio.kmm-compose-app"
    }

}
