/*
 * Turns a Gradle project into a Kotlin Multiplatform library that is published with Maven. It
 * applies a fixed sequence of convention plugins, then the Kotlin Multiplatform and Android
 * library plugins. It then declares the JVM, Android, iOS, Wasm and JS targets and points the
 * Android main source set at multiplatform folders. The configure blocks below only work because
 * the plugins that register their extensions were applied first in the same call.
 */
package io.github.valravio.gradle.plugin

import com.android.build.gradle.LibraryExtension
import com.android.build.gradle.LibraryPlugin
import io.github.valravio.gradle.convention.AndroidCompilationConventionPlugin
import io.github.valravio.gradle.convention.AndroidConventionPlugin
import io.github.valravio.gradle.convention.DistributionConventionPlugin
import io.github.valravio.gradle.convention.Java21CompilationConventionPlugin
import io.github.valravio.gradle.convention.JavaConventionPlugin
import io.github.valravio.gradle.convention.KotlinConventionPlugin
import io.github.valravio.gradle.convention.KotlinJvmConventionPlugin
import io.github.valravio.gradle.convention.KotlinLibraryConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformAndroidConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformIosConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformJsConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformJvmConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformWasmJsConventionPlugin
import io.github.valravio.gradle.convention.KotlinMultiplatformWasmWasiConventionPlugin
import io.github.valravio.gradle.convention.PublishMavenConventionPlugin
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.publish.maven.plugins.MavenPublishPlugin
import org.gradle.kotlin.dsl.configure
import org.gradle.kotlin.dsl.get
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension
import org.jetbrains.kotlin.gradle.plugin.KotlinMultiplatformPluginWrapper
import org.jetbrains.kotlin.gradle.plugin.mpp.KotlinAndroidTarget

class MultiplatformLibraryPlugin : Plugin<Project> {

    /**
     * The nested with blocks make project, extensions and pluginManager members reachable
     * unqualified, so afterEvaluate and configure below resolve against the target project.
     */
    override fun apply(target: Project): Unit = with(target) {
        with(extensions) {
            with(pluginManager) {
                apply(MavenPublishPlugin::class.java)
                apply(PublishMavenConventionPlugin::class.java)

                apply(JavaConventionPlugin::class.java)

                apply(KotlinConventionPlugin::class.java)
                apply(KotlinJvmConventionPlugin::class.java)
                apply(KotlinLibraryConventionPlugin::class.java)

                // Multiplatform plugins
                apply(KotlinMultiplatformConventionPlugin::class.java)
                apply(KotlinMultiplatformJvmConventionPlugin::class.java)
                apply(KotlinMultiplatformAndroidConventionPlugin::class.java)
                apply(KotlinMultiplatformIosConventionPlugin::class.java)
                apply(KotlinMultiplatformJsConventionPlugin::class.java)
                apply(KotlinMultiplatformWasmJsConventionPlugin::class.java)
                apply(KotlinMultiplatformWasmWasiConventionPlugin::class.java)

                // This plugin registers KotlinMultiplatformExtension, which the configure call at
                // the end of apply requires.
                apply(KotlinMultiplatformPluginWrapper::class.java)

                // Android
                apply(AndroidConventionPlugin::class.java)
                // This plugin registers LibraryExtension; without it, configure<LibraryExtension>
                // further down would fail.
                apply(LibraryPlugin::class.java)

                apply(AndroidCompilationConventionPlugin::class.java)
                apply(DistributionConventionPlugin::class.java)
                apply(Java21CompilationConventionPlugin::class.java)
            }

            // This is deferred until the build script has run, so the Android target declared
            // below already exists when its publishing variants are selected.
            afterEvaluate {
                configure<KotlinMultiplatformExtension> {
                    targets.withType(KotlinAndroidTarget::class.java) {
                        // The Android target publishes both the release and debug variants, rather
                        // than only the default variant.
                        it.publishLibraryVariants("release", "debug")
                    }
                }
            }

            configure<KotlinMultiplatformExtension> {
                jvm()

                androidTarget()

                iosX64()
                iosArm64()
                iosSimulatorArm64()

                wasmJs {
                    browser()
                    // This emits library binaries instead of an executable for the browser.
                    binaries.library()
                }

                js {
                    browser()
                    binaries.library()
                }

                // This builds shared intermediate source sets, such as a common iOS set for the
                // three iOS targets.
                applyDefaultHierarchyTemplate()
            }

            configure<LibraryExtension> {
                // The Android plugin's main source set is redirected to the multiplatform layout,
                // so the manifest and res come from androidMain and the Java resources come from
                // commonMain.
                sourceSets["main"].manifest.srcFile("src/androidMain/AndroidManifest.xml")
                sourceSets["main"].res.srcDirs("src/androidMain/res")
                sourceSets["main"].resources.srcDirs("src/commonMain/resources")
            }

        }
    }

    /**
     * The id is kept as a compile-time constant so other code can refer to it without repeating
     * the literal.
     */
    companion object {
        const val KOTLIN_MULTIPLATFORM_LIBRARY_PLUGIN_ID = "io.github.valravio.kmm-library"
    }
}
