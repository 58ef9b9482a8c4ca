package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;

/**
 * Base track selector that maps the available track groups to renderers.
 */
public abstract class BaseMappedTrackSelector extends BaseTrackSelector {

    /**
     * Provides mapped track information for each renderer.
     */
    public static final class MappedTrackInfo {

        /**
         * Arrays indexed by renderer. trackSupport is further indexed by group and track within
         * that renderer's trackGroups, so the two must match in shape.
         */
        public final int rendererCount;
        public final int[] rendererTrackTypes;
        public final TrackGroupArray[] trackGroups;
        public final int[] rendererAdaptiveSupport;
        public final int[][][] trackSupport;
        public final TrackGroupArray unassociatedTrackGroups;

        public MappedTrackInfo(
                String[] rendererNames,
                int[] rendererTrackTypes,
                TrackGroupArray[] trackGroups,
                int[] rendererAdaptiveSupport,
                int[][][] trackSupport,
                TrackGroupArray unassociatedTrackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.trackGroups = trackGroups;
            this.trackSupport = trackSupport;
            this.rendererAdaptiveSupport = rendererAdaptiveSupport;
            this.unassociatedTrackGroups = unassociatedTrackGroups;
            // The renderer count comes from rendererTrackTypes, so every per-renderer array must
            // be at least that long.
            this.rendererCount = rendererTrackTypes.length;
        }

        /** Returns the number of renderers to which tracks can be mapped. */
        public int getRendererCount() {
            return rendererCount;
        }

        /**
         * Returns the track type of the renderer at a specified index.
         *
         * @param rendererIndex The renderer index.
         * @return The renderer's track type.
         */
        public int getRendererTrackType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        /** Returns the {@link TrackGroup}s mapped to the renderer at the specified index. */
        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /**
         * Returns the extent to which an individual track is supported by the renderer.
         *
         * @param rendererIndex The renderer index.
         * @param groupIndex The index of the track group to which the track belongs.
         * @param trackIndex The index of the track within the associated track group.
         * @return The format support level of the track.
         */
        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            // trackSupport holds the raw supportsFormat value, and the format support is extracted
            // from it here.
            return FormatSupportUtil.getFormatSupport(trackSupport[rendererIndex][groupIndex][trackIndex]);
        }

        /**
         * Returns the extent to which the tracks within a track group are supported by the renderer as a
         * single adaptive group.
         *
         * @param rendererIndex The renderer index.
         * @param groupIndex The index of the track group.
         * @param includeCapabilitiesExceededTracks True if formats that exceed the capabilities of the
         *     renderer should be included when determining support. False otherwise.
         * @return The adaptive support level of the group.
         */
        public int getAdaptiveSupport(
                int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            // Only tracks with support 4 are kept, plus those with 3 when
            // includeCapabilitiesExceededTracks is true. Example: supports {4, 3, 1} keep indices
            // {0, 1} with the flag and {0} without it.
            int trackCount = trackGroups[rendererIndex].get(groupIndex).length;
            // Iterate down the tracks in the group, recording the indices of those to consider.
            int[] trackIndices = new int[trackCount];
            int trackIndexCount = 0;
            for (int i = 0; i < trackCount; i++) {
                int trackSupport = getTrackSupport(rendererIndex, groupIndex, i);
                if (trackSupport == 4
                        || (includeCapabilitiesExceededTracks
                        && trackSupport == 3)) {
                    trackIndices[trackIndexCount++] = i;
                }
            }
            trackIndices = Arrays.copyOf(trackIndices, trackIndexCount);
            // If no track qualifies, the index array is empty and the result is 16.
            return computeAdaptiveSupport(rendererIndex, groupIndex, trackIndices);
        }

        /**
         * Starts at 16 and keeps the minimum per-track adaptive support, so empty trackIndices
         * return 16. The renderer's mixed MIME type support caps the result only when the chosen
         * tracks differ in sampleMimeType. Example: tracks at 16 and 8 with different MIME types
         * and renderer support 0 give 0; with the same type they give 8.
         */
        public int computeAdaptiveSupport(int rendererIndex, int groupIndex, int[] trackIndices) {
            int handledTrackCount = 0;
            int adaptiveSupport = 16;
            boolean multipleMimeTypes = false;
            @Nullable String firstSampleMimeType = null;
            for (int trackIndex : trackIndices) {
                Format format = trackGroups[rendererIndex].get(groupIndex).getFormat(trackIndex);
                String sampleMimeType = format.sampleMimeType;
                // The first track only records its MIME type, so comparisons start at the second
                // track.
                if (handledTrackCount++ == 0) {
                    firstSampleMimeType = sampleMimeType;
                } else {
                    // Compared through ArrayUtils.areEqual rather than by calling equals on a
                    // possibly null first type.
                    multipleMimeTypes |= !com.google.android.exoplayer2.util.Util.areEqual(firstSampleMimeType, sampleMimeType);
                }
                adaptiveSupport =
                        Math.min(adaptiveSupport, FormatSupportUtil.getAdaptiveSupport(trackSupport[rendererIndex][groupIndex][trackIndex]));
            }
            return multipleMimeTypes
                    ? Math.min(adaptiveSupport, rendererAdaptiveSupport[rendererIndex])
                    : adaptiveSupport;
        }
    }

    @Nullable
    public BaseMappedTrackSelector.MappedTrackInfo mappedTrackInfo;

    /**
     * Called by {@link #selectTracks} to create the renderer configurations and track selections,
     * given mapped track information.
     *
     * @param mappedTrackInfo Mapped track information.
     * @param rendererFormatSupports The support flags for each mapped track, indexed by
     *     renderer, track group and track (in that order).
     * @param rendererMixedMimeTypeAdaptationSupports The mixed MIME type adaptation support of
     *     each renderer.
     * @param mediaPeriodId The media period for which tracks should be selected.
     * @param context The context of the selection.
     * @return The renderer configurations and track selections.
     * @throws ExoPlaybackException If an error occurs while selecting the tracks.
     */
    public abstract Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracksInternal(
            BaseMappedTrackSelector.MappedTrackInfo mappedTrackInfo,
            int[][][] rendererFormatSupports,
            int[] rendererMixedMimeTypeAdaptationSupports,
            MediaSource.MediaPeriodId mediaPeriodId,
            TrackSelectionContext context)
            throws ExoPlaybackException;

    /** Returns the mapped track information, or null if none has been set. */
    @Nullable
    public final BaseMappedTrackSelector.MappedTrackInfo getMappedTrackInfo() {
        return mappedTrackInfo;
    }

    @Override
    public final void setMappedTrackInfo(@Nullable Object mappedTrackInfo) {
        // Null is accepted. Any other value must be a MappedTrackInfo or the cast throws
        // ClassCastException.
        this.mappedTrackInfo = (BaseMappedTrackSelector.MappedTrackInfo) mappedTrackInfo;
    }

    @Override
    public final TrackSelectorResult selectTracks(
            RendererCapabilities[] rendererCapabilities,
            TrackGroupArray trackGroups,
            MediaSource.MediaPeriodId periodId,
            TrackSelectionContext context)
            throws ExoPlaybackException {
        // Structures into which data will be written during the selection. The extra item at the end
        // of each array is to store data associated with track groups that cannot be associated with
        // a renderer.
        int[] rendererTrackGroupCounts = new int[rendererCapabilities.length + 1];
        TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererCapabilities.length + 1][];
        int[][][] rendererFormatSupports = new int[rendererCapabilities.length + 1][][];
        // Each row is sized for all groups because every group may land on the same renderer. The
        // rows are trimmed to their counts below.
        for (int i = 0; i < rendererTrackGroups.length; i++) {
            rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
            rendererFormatSupports[i] = new int[trackGroups.length][];
        }

        // Determine the extent to which each renderer supports mixed mimeType adaptation.
        int[] mixedMimeTypeAdaptationSupport = getRendererSupport(rendererCapabilities);

        // Associate each track group to a preferred renderer, and evaluate the support that the
        // renderer provides for each track in the group.
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            // Only the first format decides allowsMixedMimeTypes, so every group must hold at
            // least one format.
            TrackGroup group = trackGroups.get(groupIndex);
            // Associate the group to a preferred renderer.
            boolean allowsMixedMimeTypes =
                    MimeTypes.getTrackType(group.getFormat(0).sampleMimeType) == 5;
            // findBestRenderer reads the counts this loop increments, so the order of groups
            // affects where later groups go.
            int rendererIndex =
                    findBestRenderer(rendererCapabilities, group, rendererTrackGroupCounts, allowsMixedMimeTypes);
            // Evaluate the support that the renderer provides for each track in the group.
            int[] rendererSupport =
                    rendererIndex == rendererCapabilities.length
                            ? new int[group.length]
                            : getFormatSupport(rendererCapabilities[rendererIndex], group);
            // Stash the results.
            int rendererTrackGroupCount = rendererTrackGroupCounts[rendererIndex];
            // The count is the next free slot before the increment and the number of stored groups
            // after it.
            rendererTrackGroups[rendererIndex][rendererTrackGroupCount] = group;
            rendererFormatSupports[rendererIndex][rendererTrackGroupCount] = rendererSupport;
            rendererTrackGroupCounts[rendererIndex]++;
        }

        // Create a track group array for each renderer, and trim each rendererFormatSupports entry.
        TrackGroupArray[] rendererTrackGroupArrays =
                new TrackGroupArray[rendererCapabilities.length];
        String[] rendererNames = new String[rendererCapabilities.length];
        int[] rendererTrackTypes = new int[rendererCapabilities.length];
        for (int i = 0; i < rendererCapabilities.length; i++) {
            int rendererTrackGroupCount = rendererTrackGroupCounts[i];
            // Slots past the count are null, and the copy keeps exactly the first count entries.
            rendererTrackGroupArrays[i] =
                    new TrackGroupArray(
                            com.google.android.exoplayer2.util.Util.nullSafeArrayCopy(rendererTrackGroups[i], rendererTrackGroupCount));
            rendererFormatSupports[i] =
                    com.google.android.exoplayer2.util.Util.nullSafeArrayCopy(rendererFormatSupports[i], rendererTrackGroupCount);
            rendererNames[i] = rendererCapabilities[i].getName();
            rendererTrackTypes[i] = rendererCapabilities[i].getTrackType();
        }

        // Create a track group array for track groups not associated with a renderer.
        int unassociatedTrackGroupCount = rendererTrackGroupCounts[rendererCapabilities.length];
        // rendererFormatSupports keeps its untrimmed extra last row. rendererCount comes from
        // rendererTrackTypes, so that row lies outside the renderer range.
        TrackGroupArray unassociatedTrackGroupArray =
                new TrackGroupArray(
                        com.google.android.exoplayer2.util.Util.nullSafeArrayCopy(
                                rendererTrackGroups[rendererCapabilities.length], unassociatedTrackGroupCount));

        BaseMappedTrackSelector.MappedTrackInfo mappedTrackInfo =
                new BaseMappedTrackSelector.MappedTrackInfo(
                        rendererNames,
                        rendererTrackTypes,
                        rendererTrackGroupArrays,
                        mixedMimeTypeAdaptationSupport,
                        rendererFormatSupports,
                        unassociatedTrackGroupArray);

        // The same rendererFormatSupports array is held by mappedTrackInfo and passed to the
        // subclass, so a change made through either is seen by both.
        Pair<RendererConfiguration[], ExoTrackSelection[]> result =
                selectTracksInternal(
                        mappedTrackInfo, rendererFormatSupports, mixedMimeTypeAdaptationSupport, periodId, context);
        // The info is returned in the result only. This method never writes the mappedTrackInfo
        // field.
        return new TrackSelectorResult(result.first, result.second, mappedTrackInfo);
    }

    /**
     * Picks the renderer with the highest format support for any single track of the group.
     * Returns rendererCapabilities.length, the unassociated slot, when no renderer exceeds 0. Ties
     * keep the earlier renderer, except that with allowsMixedMimeTypeAdaptation a renderer holding
     * no groups yet replaces a tied best that already holds some. Example: levels {4, 4} with
     * counts {1, 0} give index 1 with the flag and 0 without it.
     */
    public static int findBestRenderer(
            RendererCapabilities[] rendererCapabilities,
            TrackGroup group,
            int[] rendererTrackGroupCounts,
            boolean allowsMixedMimeTypeAdaptation)
            throws ExoPlaybackException {
        int bestRendererIndex = rendererCapabilities.length;
        // Starting as true means a renderer tied at level 0 never displaces the unassociated
        // default.
        boolean bestIsPlayed = true;
        int bestSupportLevel = 0;
        for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++) {
            RendererCapabilities rendererCapability = rendererCapabilities[rendererIndex];
            int bestRendererSupportLevelForGroup = 0;
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                bestRendererSupportLevelForGroup = Math.max(bestRendererSupportLevelForGroup,
                        FormatSupportUtil.getFormatSupport(rendererCapability.supportsFormat(group.getFormat(trackIndex))));
            }
            // A renderer without any track group assigned yet.
            boolean isPlayed = rendererTrackGroupCounts[rendererIndex] == 0;
            if (bestRendererSupportLevelForGroup > bestSupportLevel
                    || (bestRendererSupportLevelForGroup == bestSupportLevel
                    && allowsMixedMimeTypeAdaptation
                    && !bestIsPlayed
                    && isPlayed)) {
                bestRendererIndex = rendererIndex;
                bestIsPlayed = isPlayed;
                bestSupportLevel = bestRendererSupportLevelForGroup;
            }
        }
        return bestRendererIndex;
    }

    /**
     * Raw supportsFormat values, one per track, in group order.
     */
    public static int[] getFormatSupport(RendererCapabilities rendererCapabilities, TrackGroup group)
            throws ExoPlaybackException {
        int[] support = new int[group.length];
        for (int i = 0; i < group.length; i++) {
            support[i] = rendererCapabilities.supportsFormat(group.getFormat(i));
        }
        return support;
    }

    /**
     * One value per renderer, at the same index as rendererCapabilities.
     */
    public static int[] getRendererSupport(RendererCapabilities[] rendererCapabilities)
            throws ExoPlaybackException {
        int[] result = new int[rendererCapabilities.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = rendererCapabilities[i].supportsMixedMimeTypeAdaptation();
        }
        return result;
    }
}
