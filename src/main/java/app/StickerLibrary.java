package app;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The sticker drawables, in the order the picker shows and unlocks them.
 */
public class StickerLibrary {
    public static final List<Integer> stickers = Collections.unmodifiableList(Arrays.asList(
            R.drawable.dino_1, R.drawable.dino_2, R.drawable.dino_3, R.drawable.dino_4,
            R.drawable.dino_5, R.drawable.dino_6, R.drawable.dino_7, R.drawable.dino_8));
}
