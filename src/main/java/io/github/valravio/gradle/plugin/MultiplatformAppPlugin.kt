/*
 * Turns a project into a Kotlin Multiplatform application. apply first adds plugins in a fixed
 * order, then declares the targets, then points the Android main source set at the multiplatform
 * folders. The targets are JVM, Android, three iOS variants, and wasmJs and JS for the browser,
 * and both web targets build executables. Each configure call looks up an extension and fails if
 * it is not registered, so the plugins that create those extensions must already be applied.
 */
package io.github.valravio.gradle.plugin

import com.android.build.gradle.AppExtension
import com.android.build.gradle.AppPlugin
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
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.kotlin.dsl.configure
import org.gradle.kotlin.dsl.get
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension
import org.jetbrains.kotlin.gradle.plugin.KotlinMultiplatformPluginWrapper

/**
 * Gradle plugin that sets up a multiplatform app on the targets of [MultiplatformLibraryPlugin], built as executables.
 */
class MultiplatformAppPlugin : Plugin<Project> {

    /**
     * The nested scopes make apply below resolve to the plugin manager and configure resolve to
     * this project's extension container.
     */
    override fun apply(target: Project): Unit = with(target) {
        with(extensions) {
            with(pluginManager) {
                apply(JavaConventionPlugin::class.java)

                apply(KotlinConventionPlugin::class.java)
                apply(KotlinJvmConventionPlugin::class.java)
                apply(KotlinLibraryConventionPlugin::class.java)

                apply(KotlinMultiplatformConventionPlugin::class.java)
                apply(KotlinMultiplatformJvmConventionPlugin::class.java)
                apply(KotlinMultiplatformAndroidConventionPlugin::class.java)
                apply(KotlinMultiplatformIosConventionPlugin::class.java)
                apply(KotlinMultiplatformJsConventionPlugin::class.java)
                apply(KotlinMultiplatformWasmJsConventionPlugin::class.java)
                apply(KotlinMultiplatformWasmWasiConventionPlugin::class.java)

                apply(KotlinMultiplatformPluginWrapper::class.java)

                apply(AndroidConventionPlugin::class.java)
                apply(AppPlugin::class.java)

                // These two configure the Android and Kotlin extensions, so they must come after
                // AppPlugin and the Kotlin Multiplatform plugin that register them. Placed
                // earlier, their configure call would throw for the missing extension.
                apply(AndroidCompilationConventionPlugin::class.java)
                apply(DistributionConventionPlugin::class.java)
                apply(Java21CompilationConventionPlugin::class.java)
            }

            configure<KotlinMultiplatformExtension> {
                jvm()

                androidTarget()

                iosX64()
                iosArm64()
                iosSimulatorArm64()

                wasmJs {
                    browser()
                    // Builds wasmJs as a runnable browser executable rather than only a library;
                    // js below does the same.
                    binaries.executable()
                }

                js {
                    browser()
                    binaries.executable()
                }

                // Groups the declared targets into the default shared source sets, such as iosMain
                // for the three iOS targets.
                applyDefaultHierarchyTemplate()
            }

            configure<AppExtension> {
                // Paths resolve against the project folder. The manifest replaces the default one,
                // while the res and resources folders are added to the main source set, which the
                // get operator looks up by name and throws for if it is absent.
                sourceSets["main"].manifest.srcFile("src/androidMain/AndroidManifest.xml")
                sourceSets["main"].res.srcDirs("src/androidMain/res")
                sourceSets["main"].resources.srcDirs("src/commonMain/resources")
            }
        }
    }
}
