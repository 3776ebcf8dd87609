package rm.com.audiowave;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int animateExpansion = 2130968634;
        public static final int chunkHeight = 2130968848;
        public static final int chunkRadius = 2130968849;
        public static final int chunkSpacing = 2130968850;
        public static final int chunkWidth = 2130968851;
        public static final int minChunkHeight = 2130969259;
        public static final int progress = 2130969421;
        public static final int touchable = 2130969765;
        public static final int waveColor = 2130969837;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int AudioWaveView_animateExpansion = 0;
        public static final int AudioWaveView_chunkHeight = 1;
        public static final int AudioWaveView_chunkRadius = 2;
        public static final int AudioWaveView_chunkSpacing = 3;
        public static final int AudioWaveView_chunkWidth = 4;
        public static final int AudioWaveView_minChunkHeight = 5;
        public static final int AudioWaveView_progress = 6;
        public static final int AudioWaveView_touchable = 7;
        public static final int AudioWaveView_waveColor = 8;
        public static final int[] AudioWaveView = new int[]{2130968634, 2130968848, 2130968849, 2130968850, 2130968851, 2130969259, 2130969421, 2130969765, 2130969837};

        private styleable() {
        }
    }
}
