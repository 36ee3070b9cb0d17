#!/bin/sh
# Stand-in for the text search instance's index script (makeIndex.sh): it starts no server and
# only appends the action, with the time, to the instance's log, logs/textsearch.log.
mkdir -p "$(dirname "$0")/../logs"
echo "$(date '+%F %T') makeIndex.sh" >> "$(dirname "$0")/../logs/textsearch.log"
