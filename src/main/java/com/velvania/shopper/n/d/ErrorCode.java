/*
 * Plain enum of error code constants, with no fields or methods.
 */
package com.velvania.shopper.n.d;

public enum ErrorCode {
    CUE025,
    CUI002,
    CUE007,
    CUE006,
    CUE021,
    CRE007,
    AUI011,
}
