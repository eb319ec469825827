package app.listener

/**
 * A click on the watermark badge of a page in the PDF view (PdfPageAdapter).
 */
interface OnWatermarkClickListener {
    fun onWatermarkClick()
}
