/*
 * There are only two values, so any outcome other than success is recorded as failed.
 */
package com.velvania.shopper.model

/**
 * Outcome recorded on a BaseRepositoryStates result; a new result starts as failed.
 */
enum class ResponseStates {
    success,
    failed
}
