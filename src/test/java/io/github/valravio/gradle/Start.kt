package io.github.valravio.gradle

import com.android.build.gradle.BaseExtension
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder
import java.nio.file.Files
import kotlin.system.exitProcess

/**
 * Plays Gradle's part for a plugin id and an optional Android namespace: prints the tasks and
 * declared dependencies of a project that applied it and was evaluated.
 */
fun main(args: Array<String>) {
    val project = try {
        // args[0] is the plugin id; args[1], when present, is the Android namespace.
        projectApplying(args[0], args.getOrNull(1)).evaluate()
    } catch (e: Exception) {
        // Prints each cause, since Gradle wraps the real failure in outer exceptions.
        generateSequence<Throwable>(e) { it.cause }.forEach { System.err.println(it.message) }
        exitProcess(1)
    }
    project.tasks.names.sorted().forEach(::println)
    project.configurations.forEach { configuration ->
        configuration.dependencies.withType(ExternalModuleDependency::class.java).forEach {
            println("${configuration.name}: ${it.group}:${it.name}:${it.version}")
        }
    }
    // Gradle's services leave threads running that would keep the JVM alive.
    exitProcess(0)
}

/**
 * Builds a project in a new temporary folder and applies the plugin [id] to it, as a build script
 * does, with the Android [namespace] where one is given and the project has Android.
 */
fun projectApplying(id: String, namespace: String? = null): ProjectInternal {
    // A new temporary folder for each call keeps projects from sharing files.
    val project = ProjectBuilder.builder().withProjectDir(Files.createTempDirectory("project").toFile()).build()
    project.pluginManager.apply(id)
    // findByType gives null without an Android plugin, so the namespace is then skipped.
    project.extensions.findByType(BaseExtension::class.java)?.namespace = namespace
    return project as ProjectInternal
}
