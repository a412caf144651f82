package com.selrelio.core.model

/**
 * 入参规则：上传照片的最小/最大数量、字节上限、人脸数量。
 */
data class InputRule(
    val min_images: Int = 1,
    val max_images: Int = 1,
    val max_bytes: Long = 20L * 1024 * 1024,
    val min_faces: Int = 0,
    val max_faces: Int = 0,
    val preprocess: String = ""
)
