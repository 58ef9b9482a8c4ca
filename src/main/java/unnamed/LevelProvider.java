package unnamed;

/** Gives a level (such as a speaker's volume) for a key (such as the speaker's id). */
public interface LevelProvider<K, V> {
    V apply(K key);
}
