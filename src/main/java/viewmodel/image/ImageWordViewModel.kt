package viewmodel.image

/**
 * Private to this file, so only code in ImageWordViewModel.kt can read it.
 */
private const val MAX_RELATIVE_SCALE_RATE = 0.22f
