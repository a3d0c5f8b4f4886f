/*
 * Builder block that adds the "InitWorker" tag to a worker.
 */
package com.telriro.premiumhelper

import v1.WorkerBuilder

private val InitWorkerTagger: WorkerBuilder.() -> Unit = {
    addTag("InitWorker")
}
