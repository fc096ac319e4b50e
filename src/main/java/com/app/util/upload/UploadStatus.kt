/*
 * Holds an upload's integer state; FileUploadVM writes 1 for success, 2 for failure.
 */
package com.app.util.upload

/**
 * 文件上传任务状态。
 */
class UploadStatus {
    /** 桩实现：读写均抛出 NullPointerException。 */
    var state: Int
        get() {
            throw NullPointerException()
        }
        set(value) {
            throw NullPointerException()
        }
}
