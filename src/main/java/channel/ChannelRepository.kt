package channel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

import java.util.List;

public interface ChannelRepository {

  /**
   * Results arrive through the continuation; the returned Object is the suspend result or a
   * suspension marker.
   */
  Object browseChannels(String str, int i, Continuation continuation);

  Object fetchChannel(String str, Continuation continuation);

  Object fetchChannels(List list, Continuation continuation);

  Object fetchChannelSections(String str, boolean z, int i, int i2, Continuation continuation);

  Object fetchSectionRenvoriaOrCourses(String str, String str2, int i, Continuation continuation);

  Object getChannels(String str, int i, Continuation continuation);

  StateFlow getCurrentTab();

  // Applies the default argument values selected by the bitmask before delegating.
  public static abstract class ChannelRepositoryDefaults {
    public static Object fetchChannelSections(ChannelRepository channelRepository, String str, boolean z, int i, int i2,
                                              Continuation continuation, int i3, Object obj) {
      // A non-null marker means a super call with defaults, which this target rejects.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchChannelSections");
      }
      // Bit 1 defaults the flag to false, bit 2 the first count to 5, bit 3 the second to 5; mask
      // 6 with counts 9 and 9 gives false, 5, 9.
      if ((i3 & 2) != 0) {
        z = false;
      }
      if ((i3 & 4) != 0) {
        i = 5;
      }
      if ((i3 & 8) != 0) {
        i2 = 5;
      }
      return channelRepository.fetchChannelSections(str, z, i, i2, continuation);
    }

    public static Object getChannels(ChannelRepository channelRepository, String str, int i, Continuation continuation, int i2, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannels");
      }
      // Bit 1 resets the count to 10; any value passed for it is ignored when that bit is set.
      if ((i2 & 2) != 0) {
        i = 10;
      }
      return channelRepository.getChannels(str, i, continuation);
    }

    public static Object browseChannels(ChannelRepository channelRepository, String str, int i, Continuation continuation,
                                        int i2, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: browseChannels");
      }
      if ((i2 & 2) != 0) {
        i = 10;
      }
      return channelRepository.browseChannels(str, i, continuation);
    }

    public static Object fetchSectionRenvoriaOrCourses(ChannelRepository channelRepository, String str, String str2, int i,
                                                     Continuation continuation, int i2, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchSectionRenvoriaOrCourses");
      }
      // Bit 2 selects the count because it is the third parameter; bits 0 and 1 cover the two
      // strings, which have no default.
      if ((i2 & 4) != 0) {
        i = 5;
      }
      return channelRepository.fetchSectionRenvoriaOrCourses(str, str2, i, continuation);
    }
  }
}
